/*
 * Lists valves as clickable rows, each showing a name, a state text and colour, and a resistance
 * field. update replaces the whole list, and lock stores a flag; both trigger a full rebind. A
 * click reports the row's position to the listener given to the constructor. As in the radio
 * inflater rows, a one-shot pre-draw listener fixes the row size, here to 60dp high.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.RowInputBinding
import com.valsavo.firealarmsystem.dpToPx
import com.valsavo.firealarmsystem.module.valve.Valve

/**
 * Adapter for valve rows; SIZE is not used in the code shown here.
 */
class ValvesAdapter(private val context: Context, private val clickListener: (Int) -> Unit) : RecyclerView.Adapter<ValvesAdapter.ValveHolder>() {

    companion object {
        val SIZE = 7
    }

    private var lock = false
    private val data = mutableListOf<Valve>()

    fun update(newData: List<Valve>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun lock(lock: Boolean) {
        this.lock = lock
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValveHolder {
        val view = ValveHolder(
            RowInputBinding.bind(View.inflate(parent.context, R.layout.row_input, null))
        )
        return view
    }

    override fun onBindViewHolder(holder: ValveHolder, position: Int) {
        val valve = data[position]
        // An empty name falls back to a numbered label from slot + 1, so slot 0 shows as valve 1.
        holder.tvName.text = valve.name.takeIf { it.isNotEmpty() } ?: context.getString(R.string.valve_i, valve.slot + 1)
        holder.tvStatus.setText(valve.stateStr)
        // The position is captured at bind time; because every data change calls
        // notifyDataSetChanged, each row is rebound and its captured position refreshed.
        holder.itemView.setOnClickListener { clickListener(position) }

        val resistance = valve.resistance

        // Negative resistance hides the field. Values 0 to 99 are shown through input_resistance,
        // so 42 shows as that reading. Any value of 100 or more, including exactly 100, shows the
        // break fault text instead.
        if (resistance < 0) {
            holder.tvResistance.isVisible = false
        } else {
            holder.tvResistance.isVisible = true
            if (resistance < 100) {
                holder.tvResistance.text = context.getString(R.string.input_resistance, resistance)
            } else {
                holder.tvResistance.text = context.getString(R.string.fault_break)
            }
        }

        holder.tvStatus.setTextColor(getColor(context, valve.state))

        try {
            holder.itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed before resizing so the size change does not re-enter this listener
                    // on the following frames.
                    holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    holder.itemView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = holder.itemView.context.dpToPx(60f).toInt()
                    }.also { holder.itemView.layoutParams = it }
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    class ValveHolder(view: RowInputBinding) : RecyclerView.ViewHolder(view.root) {
        val tvName = view.tvName
        val tvResistance = view.tvResistance
        val tvStatus = view.tvState
        val ivSettings = view.ivSettings
    }
}
