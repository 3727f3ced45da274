/*
 * Shows a list of output reactions, each as a name, an event text and five switches, and reports
 * taps to an optional listener by row position. setData replaces the adapter's own list and
 * redraws every row, and onBindViewHolder reads from that list. A tap passes on the switch's new
 * checked state, but the adapter never writes it back to its list, so the caller must send fresh
 * data through setData for a change to last.
 */
package com.valsavo.firealarmsystem.ui.event.event_output

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.OutputReaction
import com.valsavo.firealarmsystem.databinding.EventOutputItemBinding

class EventOutputsAdapter(
        val clickListener: OutputClickListener? = null,
) : RecyclerView.Adapter<EventOutputsAdapter.InputHolder>() {

    /**
     * Only setData changes this list; adding or removing items in the caller's list later has no
     * effect here.
     */
    private val data = mutableListOf<OutputReaction>()
    class InputHolder(view: EventOutputItemBinding) : RecyclerView.ViewHolder(view.root) {
        val name = view.tvName
        val event = view.tvE1
        val noFire = view.switchNoFire
        val ownFire = view.switchOwnFire
        val extFire = view.switchExtFire
        val ownEvent = view.switchOwnEvent
        val extEvent = view.switchExtEvent
    }

    fun setData(data: List<OutputReaction>) {
        this.data.clear()
        this.data.addAll(data)
        // Every row is rebound, which also refreshes the positions that the click lambdas capture.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputHolder {
        // Inflating with a null parent means the item root's layout_ attributes are not applied
        // against the RecyclerView.
        return InputHolder(
                EventOutputItemBinding.bind(View.inflate(parent.context, R.layout.event_output_item, null))
        )
    }

    override fun onBindViewHolder(holder: InputHolder, position: Int) {
        val reaction = data[position]

        holder.name.text = reaction.name
        holder.event.text = reaction.event
        // Each lambda captures the position from bind time; this stays correct because data only
        // changes through setData, which rebinds all rows.
        holder.event.setOnClickListener { clickListener?.onEvent(position) }

        holder.noFire.isChecked = reaction.isActiveWithoutFire
        // A switch toggles itself before its click listener runs, so isChecked is already the new
        // value the user chose.
        holder.noFire.setOnClickListener { clickListener?.onNoFireClick(position, holder.noFire.isChecked) }

        holder.ownFire.isChecked = reaction.isActiveByOwnFire
        holder.ownFire.setOnClickListener { clickListener?.onOwnFireClick(position, holder.ownFire.isChecked) }

        holder.extFire.isChecked = reaction.isActiveByExternalFire
        holder.extFire.setOnClickListener { clickListener?.onExtFireClick(position, holder.extFire.isChecked) }

        holder.ownEvent.isChecked = reaction.isActiveByOwnEvent
        holder.ownEvent.setOnClickListener { clickListener?.onOwnEventClick(position, holder.ownEvent.isChecked) }

        holder.extEvent.isChecked = reaction.isActiveByExternalEvent
        holder.extEvent.setOnClickListener { clickListener?.onExtEventClick(position, holder.extEvent.isChecked) }
    }

    /**
     * Receives row positions into the list last passed to setData; a position never points past
     * that list.
     */
    interface OutputClickListener {
        fun onEvent(pos: Int)
        fun onNoFireClick(pos: Int, value: Boolean)
        fun onOwnFireClick(pos: Int, value: Boolean)
        fun onExtFireClick(pos: Int, value: Boolean)
        fun onOwnEventClick(pos: Int, value: Boolean)
        fun onExtEventClick(pos: Int, value: Boolean)
    }
}
