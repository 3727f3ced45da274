/*
 * RecyclerView adapter that shows a list of inputs as rows with a name, a state label coloured by
 * that state, and a resistance reading or a break message. update replaces the whole list and lock
 * stores a flag, and both redraw every row. Tapping a row passes its position to the click
 * listener. Each bound row is resized to full width and 60dp height just before it is drawn.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.RowInputBinding
import com.valsavo.firealarmsystem.dpToPx
import com.valsavo.firealarmsystem.module.input.Input

class MainInputsAdapter(
    private val context: Context,
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<MainInputsAdapter.InputHolder>() {
    private val data = mutableListOf<Input>()
    private var lock = false

    /**
     * Swaps the contents completely rather than diffing, so the following notify redraws every
     * row.
     */
    fun update(newData: List<Input>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Stores the flag, then redraws all rows.
     */
    fun lock(lock: Boolean) {
        this.lock = lock
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputHolder {
        // Inflated with no parent, so the row's final size is set by the pre-draw listener in
        // onBindViewHolder.
        val b = RowInputBinding.bind(View.inflate(parent.context, R.layout.row_input, null))
        return InputHolder(b)
    }

    override fun onBindViewHolder(holder: InputHolder, position: Int) {
        val input = data[position]
        holder.tvName.text = input.name
        holder.tvStatus.setText(input.stateStr)
        // Captures the position at bind time, which is the index into data that the listener
        // receives.
        holder.itemView.setOnClickListener { clickListener(position) }
        val value = input.resistance

        // Negative resistance means the value is not available
        if (value < 0) {
            holder.tvResistance.visibility = View.GONE
        } else {
            holder.tvResistance.visibility = View.VISIBLE

            // A value such as 45.5 is shown with the resistance format, while 100 or more shows
            // the break text instead.
            if (value < 100f) {
                holder.tvResistance.text = context.getString(
                    R.string.input_resistance,
                    value
                )
            } else {
                holder.tvResistance.text = context.getString(
                    R.string.fault_break
                )
            }
        }

        holder.tvStatus.setTextColor(getColor(context, input.state))

        // Each bind registers a new listener that removes itself after one run, so the resize
        // happens once per bind.
        try {
            holder.itemView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = holder.itemView.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // Converts 60dp to pixels for the row height; returning true then lets the
                        // draw proceed.
                        layoutParams.height = holder.itemView.context.dpToPx(60f)
                        holder.itemView.layoutParams = layoutParams
                        return true
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class InputHolder(view: RowInputBinding) : RecyclerView.ViewHolder(view.root) {
        val tvName = view.tvName
        val tvResistance = view.tvResistance
        val tvStatus = view.tvState
        val ivSettings = view.ivSettings
    }
}
