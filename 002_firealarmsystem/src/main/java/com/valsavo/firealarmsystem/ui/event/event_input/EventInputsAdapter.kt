/*
 * Renders a list of EventInput records as cards. Each card shows a name, a colored state, an
 * overall resistance range and three events, each with its own range. setData replaces the whole
 * list and redraws every row. onBindViewHolder fills each holder field by field and wires click
 * handlers that report the row position and an event index to the optional InputClickListener.
 * Index 0 stands for the overall range and 1 to 3 for the numbered events.
 */
package com.valsavo.firealarmsystem.ui.event.event_input

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventInput
import com.valsavo.firealarmsystem.databinding.EventInputItemBinding
import com.valsavo.firealarmsystem.module.event.EventInputInteractor

class EventInputsAdapter(
    private val clickListener: InputClickListener? = null
) : RecyclerView.Adapter<EventInputsAdapter.InputHolder>() {
    /**
     * The adapter's own copy of the rows; setData copies into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private val data = mutableListOf<EventInput>()

    fun setData(data: List<EventInput>) {
        this.data.clear()
        this.data.addAll(data)
        // Full refresh with no item diffing; it also rebinds every row, which keeps the positions
        // captured by the click handlers current.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputHolder {
        val v = View.inflate(parent.context, R.layout.event_input_item, null)
            .let(EventInputItemBinding::bind)

        return InputHolder(v)
    }

    override fun onBindViewHolder(holder: InputHolder, position: Int) {
        val event = data[position]
        val ctx = holder.itemView.context

        // The name comes from EventInputInteractor.names by row position, not from the record
        // itself.
        holder.name.text = EventInputInteractor.names[position]
        // The three labels differ only by the integer passed into the signal_r_i format string.
        holder.text1.text = ctx.getString(R.string.signal_r_i, 1)
        holder.text2.text = ctx.getString(R.string.signal_r_i, 2)
        holder.text3.text = ctx.getString(R.string.signal_r_i, 3)
        holder.state.text = event.stateStr()

        // The color is chosen on every bind, so a recycled holder never keeps the previous row's
        // color: fault rows get state_fault and all others get state_ok.
        holder.state.setTextColor(
            ContextCompat.getColor(
                ctx,
                if (event.isFault) R.color.state_fault else R.color.state_ok
            )
        )
        // Both bounds must be present to show either one; if one is null, both fields are blanked,
        // because recycled holders would otherwise keep another row's values.
        if (event.rMin != null && event.rMax != null) {
            holder.rMin.text = ctx.getString(R.string.resistance_min_fmt, event.rMin)
            holder.rMax.text = ctx.getString(R.string.resistance_max_fmt, event.rMax)
        } else {
            holder.rMin.text = ""
            holder.rMax.text = ""
        }

        // Handlers capture position at bind time and are set even when the range is blank, so an
        // empty field still reports a click; without e they pass the default 0, meaning the
        // overall range.
        holder.rMin.setOnClickListener {
            clickListener?.onMinResistance(position)
        }
        holder.rMax.setOnClickListener {
            clickListener?.onMaxResistance(position)
        }
        // Event 1 block; the blocks for events 2 and 3 below repeat the same pattern with index 2
        // and 3.
        holder.e1.text = event.event1
        holder.e1.setOnClickListener { clickListener?.onEvent(position, 1) }
        if (event.r1Min != null && event.r1Max != null) {
            holder.r1Min.text = ctx.getString(R.string.resistance_min_fmt, event.r1Min)
            holder.r1Max.text = ctx.getString(R.string.resistance_max_fmt, event.r1Max)
        } else {
            holder.r1Min.text = ""
            holder.r1Max.text = ""
        }
        holder.r1Min.setOnClickListener {
            clickListener?.onMinResistance(position, 1)
        }
        holder.r1Max.setOnClickListener {
            clickListener?.onMaxResistance(position, 1)
        }

        holder.e2.text = event.event2
        holder.e2.setOnClickListener { clickListener?.onEvent(position, 2) }
        if (event.r2Min != null && event.r2Max != null) {
            holder.r2Min.text = ctx.getString(R.string.resistance_min_fmt, event.r2Min)
            holder.r2Max.text = ctx.getString(R.string.resistance_max_fmt, event.r2Max)
        } else {
            holder.r2Min.text = ""
            holder.r2Max.text = ""
        }
        holder.r2Min.setOnClickListener {
            clickListener?.onMinResistance(position, 2)
        }
        holder.r2Max.setOnClickListener {
            clickListener?.onMaxResistance(position, 2)
        }

        holder.e3.text = event.event3
        holder.e3.setOnClickListener { clickListener?.onEvent(position, 3) }
        if (event.r3Min != null && event.r3Max != null) {
            holder.r3Min.text = ctx.getString(R.string.resistance_min_fmt, event.r3Min)
            holder.r3Max.text = ctx.getString(R.string.resistance_max_fmt, event.r3Max)
        } else {
            holder.r3Min.text = ""
            holder.r3Max.text = ""
        }
        holder.r3Min.setOnClickListener {
            clickListener?.onMinResistance(position, 3)
        }
        holder.r3Max.setOnClickListener {
            clickListener?.onMaxResistance(position, 3)
        }
    }

    /**
     * Looks up the binding's views once per holder, so binding a row reuses these references.
     */
    class InputHolder(view: EventInputItemBinding) : RecyclerView.ViewHolder(view.root) {
        val name: TextView = view.tvName
        val state: TextView = view.tvState

        val text1: TextView = view.tvR1
        val text2: TextView = view.tvR2
        val text3: TextView = view.tvR3
        val rMin: TextView = view.tvRMin
        val rMax: TextView = view.tvRMax

        val e1: TextView = view.tvE1
        val e2: TextView = view.tvE2
        val e3: TextView = view.tvE3
        val r1Min: TextView = view.tvR1Min
        val r1Max: TextView = view.tvR1Max
        val r2Min: TextView = view.tvR2Min
        val r2Max: TextView = view.tvR2Max
        val r3Min: TextView = view.tvR3Min
        val r3Max: TextView = view.tvR3Max
    }

    /**
     * The host fragment passes its presenter as this listener; e selects the range, 0 for the
     * overall input and 1 to 3 for an event, while onEvent always names an event.
     */
    interface InputClickListener {
        fun onMinResistance(pos: Int, e: Int = 0)
        fun onMaxResistance(pos: Int, e: Int = 0)
        fun onEvent(pos: Int, e: Int)
    }
}
