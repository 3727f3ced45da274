/*
 * Shows archive events as rows in a RecyclerView. submitList replaces the adapter's whole list and
 * redraws every row. Each bound row writes the event time and text into its views and reports long
 * presses to the constructor's listener.
 */
package com.valsavo.firealarmsystem.ui.archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R

import java.text.SimpleDateFormat
import java.util.Date

class ArchiveEventAdapter(val clickListener: (event: UiArchiveEvent) -> Unit) :
    RecyclerView.Adapter<ArchiveEventAdapter.ArchiveEventViewHolder>() {

    private val items = arrayListOf<UiArchiveEvent>()
    /**
     * The pattern puts a two-digit day, month and year on one line and the hour and minute on a
     * second line. It uses the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yy\nHH:mm")

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveEventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_archive, parent, false)
        return ArchiveEventViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArchiveEventViewHolder, position: Int) {
        getItem(position).apply {
            // Date(Long) reads time as milliseconds since the epoch.
            holder.time.text = dateFormat.format(Date(time))
            holder.source1.text = source1
            holder.source2.text = source2
            holder.event.text = event
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows. Returning true consumes the long press.
            holder.root.setOnLongClickListener {
                clickListener.invoke(this)
                true
            }
        }
    }

    fun submitList(list: List<UiArchiveEvent>) {
        // Copying into the adapter's own list means later changes to the caller's list show up
        // only after the next submit. An empty list leaves zero rows.
        with(items) {
            clear()
            addAll(list)
        }
        // Redraws all rows without item-level animations.
        notifyDataSetChanged()
    }

    private fun getItem(position: Int) = items[position]

    class ArchiveEventViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val time= view.findViewById<TextView>(R.id.archive_item_time)
        val source1 = view.findViewById<TextView>(R.id.archive_item_source1)
        val source2 = view.findViewById<TextView>(R.id.archive_item_source2)
        val event = view.findViewById<TextView>(R.id.archive_item_event)
        val root = view.findViewById<LinearLayout>(R.id.alertContainer)
    }
}
