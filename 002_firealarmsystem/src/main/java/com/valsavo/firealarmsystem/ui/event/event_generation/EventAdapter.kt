/*
 * Shows each event generator as a grid row with its name and five indicator views, one per flag,
 * each shown only when its flag is set. setData replaces the adapter's own copy of the list and
 * redraws every row. onBindViewHolder reads the item at the bound position and passes a row tap to
 * the click callback with the item's i value, not the row position.
 */
package com.valsavo.firealarmsystem.ui.event.event_generation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventGenerator
import com.valsavo.firealarmsystem.databinding.RowEventGeneratorBinding

class EventAdapter(
    val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<EventAdapter.EventHolder>() {

    /**
     * This is the adapter's own copy, so later changes to the list passed to setData are not seen
     * until setData is called again.
     */
    private val data: MutableList<EventGenerator> = mutableListOf()

    fun setData(data: List<EventGenerator>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
        val view = RowEventGeneratorBinding.bind(
            View.inflate(parent.context, R.layout.row_event_generator, null)
        )
        return EventHolder(view)
    }

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val eventGenerator = data[position]
        holder.name.text = eventGenerator.name
        holder.fault.isVisible = eventGenerator.fault
        holder.auto.isVisible = eventGenerator.auto
        holder.power.isVisible = eventGenerator.power
        holder.work.isVisible = eventGenerator.work
        holder.fire.isVisible = eventGenerator.fire
        // The name turns white when at least one flag is set and uses black_87 only when all five
        // are false; for example, fire alone gives white.
        holder.name.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (!eventGenerator.fault && !eventGenerator.auto && !eventGenerator.power && !eventGenerator.work && !eventGenerator.fire) R.color.black_87 else R.color.white
            )
        )
        holder.itemView.setOnClickListener {
            clickListener(eventGenerator.i)
        }
    }

    class EventHolder(view: RowEventGeneratorBinding) : RecyclerView.ViewHolder(view.root) {
        val name: TextView = view.tvN
        val fault: View = view.fault
        val auto: View = view.auto
        val power: View = view.power
        val work: View = view.work
        val fire: View = view.fire
    }
}
