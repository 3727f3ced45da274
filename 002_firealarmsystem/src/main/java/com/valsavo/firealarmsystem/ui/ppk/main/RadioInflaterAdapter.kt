/*
 * Shows one row per Ri item, with a label built from its slot and a status text and colour chosen
 * from its state. setData swaps the whole list and rebinds every row. Each bind also adds a
 * one-shot pre-draw listener that sets the row to full width and 46dp height before it is drawn.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.RowRadioInflaterBinding
import com.valsavo.firealarmsystem.dpToPx
import com.valsavo.firealarmsystem.module.ri.Ri

class RadioInflaterAdapter(private val context: Context) : RecyclerView.Adapter<RadioInflaterAdapter.ValveHolder>() {

    private val data = mutableListOf<Ri>()

    fun setData(data: List<Ri>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValveHolder {
        // The row is inflated with no parent, so the root's width and height from XML are not
        // applied; the pre-draw listener in onBindViewHolder sets them instead.
        val view = ValveHolder(RowRadioInflaterBinding.bind(View.inflate(parent.context, R.layout.row_radio_inflater, null)))
        return view
    }

    override fun onBindViewHolder(holder: ValveHolder, position: Int) {
        val ri = data[position]

        holder.tvName.text = context.getString(R.string.radio_inflater_i, ri.slot)

        // Only Off and Fault get their own text; every other state, whatever it is, shows the "on"
        // text.
        when (ri.state) {
            State.Off -> holder.tvStatus.setText(R.string.state_off)
            State.Fault -> holder.tvStatus.setText(R.string.fault_no_connection)
            else -> holder.tvStatus.setText(R.string.state_on)
        }

        holder.tvStatus.setTextColor(getColor(context, ri.state))

        try {
            holder.itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first, so it runs once per bind instead of on
                    // every frame; each rebind adds a new one.
                    holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    holder.itemView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = holder.itemView.context.dpToPx(46f).toInt()
                    }.also { holder.itemView.layoutParams = it }
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ids follow the position, not the item, so a row at index 3 keeps id 3 after setData replaces
     * the list.
     */
    override fun getItemId(position: Int) = position.toLong()

    class ValveHolder(view: RowRadioInflaterBinding) : RecyclerView.ViewHolder(view.root) {
        val tvName = view.tvName
        val tvStatus = view.tvState
    }
}
