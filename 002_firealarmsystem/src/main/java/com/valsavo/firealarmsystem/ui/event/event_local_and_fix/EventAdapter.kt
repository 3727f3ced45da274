/*
 * Shows events as RecyclerView rows: each row shows the event's name, with local and fix markers
 * that appear only when those flags are set. A tap on a row passes the event's `i` value to the
 * `clickListener` given to the constructor. `setData` replaces the whole list and redraws every
 * row.
 */
package com.valsavo.firealarmsystem.ui.event.event_local_and_fix

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventLocalAndFix
import com.valsavo.firealarmsystem.databinding.RowEventLocalAndFixBinding

class EventAdapter(val clickListener: (id: Int) -> Unit) :
        RecyclerView.Adapter<EventAdapter.EventHolder>() {
    private val data = mutableListOf<EventLocalAndFix>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list only
     * show after another `setData` call.
     */
    fun setData(data: List<EventLocalAndFix>) {
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
        val binding = RowEventLocalAndFixBinding.bind(View.inflate(parent.context, R.layout.row_event_local_and_fix, null))
        return EventHolder(binding)
    }

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val fix = data[position]
        holder.name.text = fix.name
        holder.local.visibility = if (fix.local) View.VISIBLE else View.GONE
        holder.fix.visibility = if (fix.fix) View.VISIBLE else View.GONE
        // The name turns white when either marker is shown and black_87 when neither is; for
        // example, local=false and fix=true gives white.
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.context, if (fix.local || fix.fix) R.color.white else R.color.black_87))
        // The listener is set again on every bind, so a recycled row reports the event it now
        // shows.
        holder.itemView.setOnClickListener {
            clickListener(fix.i)
        }
    }

    class EventHolder(view: RowEventLocalAndFixBinding) : RecyclerView.ViewHolder(view.root) {
        val name = view.tvN
        val local = view.local
        val fix = view.fix
    }
}
