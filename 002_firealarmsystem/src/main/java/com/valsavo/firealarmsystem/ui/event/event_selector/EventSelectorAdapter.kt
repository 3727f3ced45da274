/*
 * Shows a grid of numbered event selectors in a RecyclerView. Each row shows a name and, when
 * selected, white text and a visible marker instead of black_87 text. setData replaces the
 * adapter's own list and redraws every row. Rows hold no selection state of their own: they read
 * selected from each item on bind, so a plain notifyDataSetChanged is enough after the selection
 * changes. Taps report the item's i, not the adapter position.
 */
package com.valsavo.firealarmsystem.ui.event.event_selector

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.RowEventLocalAndFixBinding

class EventSelectorAdapter(private val clickListener: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<EventSelectorAdapter.EventHolder>() {
    private val data: MutableList<EventSelectorView.EventSelector> = mutableListOf()

    fun setData(data: List<EventSelectorView.EventSelector>) {
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
        val binding =
            RowEventLocalAndFixBinding.bind(
                View.inflate(
                    parent.context,
                    R.layout.row_event_local_and_fix,
                    null
                )
            )

        return EventHolder(binding)
    }

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val rowData = data[position]

        holder.name.text = rowData.name
        if (rowData.selected) {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.selection.visibility = View.VISIBLE
        }
        else {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_87))
            holder.selection.visibility = View.GONE
        }
        // The listener is set again on every bind, so a recycled row reports the index of the item
        // it now shows. With no listener given, taps do nothing.
        holder.itemView.setOnClickListener {
            clickListener?.invoke(rowData.i)
        }
    }

    class EventHolder(view: RowEventLocalAndFixBinding) : RecyclerView.ViewHolder(view.root) {
        val name: TextView = view.tvN
        val selection: View = view.local
    }
}
