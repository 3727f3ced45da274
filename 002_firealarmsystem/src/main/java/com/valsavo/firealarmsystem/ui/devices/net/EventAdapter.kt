/*
 * Shows UiEvent items in a RecyclerView, one TextView per row, and diffs list updates by slot.
 * Each row shows the one-based slot number and the name, with a highlighted background while the
 * event is active. A long press passes the row position to the first callback. A click passes the
 * row text and the event's activePpk list to the second callback, but only when that list is not
 * empty.
 */
package com.valsavo.firealarmsystem.ui.devices.net

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R

import android.view.ViewTreeObserver

class EventAdapter(
    private val listener: (position: Int) -> Unit,
    private val ppkDialogListener: (title: String, list: List<UiEventPpk>) -> Unit
) :
    ListAdapter<UiEvent, EventAdapter.EventHolder>(DIFF_UTIL) {

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<UiEvent>() {
            override fun areItemsTheSame(oldItem: UiEvent, newItem: UiEvent): Boolean {
                // Items count as the same row when their slots match, so two events that share a
                // slot are treated as one item.
                return oldItem.slot == newItem.slot
            }

            // The rows are redrawn only when a shown field or activePpk changes; the slot check
            // repeats the identity rule.
            override fun areContentsTheSame(oldItem: UiEvent, newItem: UiEvent): Boolean {
                return oldItem.active == newItem.active &&
                        oldItem.name == newItem.name &&
                        oldItem.slot == newItem.slot &&
                        oldItem.activePpk == newItem.activePpk
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
        val tv = LayoutInflater.from(parent.context).inflate(R.layout.row_event, parent, false) as TextView
        return EventHolder(tv)
    }

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val item = getItem(position)
        val context = holder.text.context
        // With slot 0, name "Door" and two activePpk entries, the text is "#1 Door [2]"; with no
        // entries it is "#1 Door".
        val text = if (item.activePpk.isNotEmpty()) "#${item.slot+1} ${item.name} [${item.activePpk.size}]" else "#${item.slot+1} ${item.name}"
        holder.text.text = text
        if (item.active) {
            holder.text.setBackgroundColor(ContextCompat.getColor(context, R.color.state_ok))
            holder.text.setTextColor(Color.WHITE)
        } else {
            holder.text.setBackgroundColor(Color.TRANSPARENT)
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.black_87))
        }
        // The callback gets the position from bind time. Returning true consumes the long press,
        // so no click follows it.
        holder.text.setOnLongClickListener { listener(position); true }
        holder.text.setOnClickListener {
            // Rows with no active ppk entries ignore the click.
            if (item.activePpk.isEmpty()) return@setOnClickListener
            ppkDialogListener(text, item.activePpk)
        }
        // Stretch the row to the parent's width before it is first drawn
        try {
            // The listener removes itself on its first pre-draw, so it runs once per bind.
            // Returning true lets that draw go ahead.
            holder.itemView.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    with(holder.itemView.layoutParams) {
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Assigning layoutParams again
                        // makes the view lay itself out with the new width.
                        width = -1
                        holder.itemView.layoutParams = this
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class EventHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
