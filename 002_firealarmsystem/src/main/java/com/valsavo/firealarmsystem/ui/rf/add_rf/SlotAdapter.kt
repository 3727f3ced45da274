/*
 * Shows one RecyclerView row per RF slot. The list comes from setData, which replaces the whole
 * list and redraws it. Each row shows the slot number counted from one, the type text from
 * RFInteractor, the joined names and a connected or free state. Tapping a row hands that RF to the
 * callback given at construction.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.RF
import com.valsavo.firealarmsystem.databinding.RowSlotBinding
import com.valsavo.firealarmsystem.module.rf.RFInteractor

class SlotAdapter(private val context: Context, private val clickListener: (RF) -> Unit) :
    RecyclerView.Adapter<SlotAdapter.SlotHolder>() {

    /**
     * This is the adapter's own list: setData copies the elements in, so later changes to the
     * caller's list do not reach the rows.
     */
    private val data: ArrayList<RF> = arrayListOf()

    fun setData(data: List<RF>) {
        this.data.clear()
        this.data.addAll(data)
        // Every row is redrawn, with no per-item diff, so each update costs a full rebind.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder {
        return SlotHolder(RowSlotBinding.bind(View.inflate(parent.context, R.layout.row_slot, null)))
    }
    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        val slot = data[position]
        // slot is zero-based, so slot 0 is shown as 1.
        holder.slot.text = context.getString(R.string.rf_slot_fmt, slot.slot + 1)
        holder.type.text = context.getString(R.string.type_format, RFInteractor.typeText(slot.type, context))
        // The name is shown only when both parts are present; otherwise it is cleared so a
        // recycled holder does not keep the previous row's name.
        if (slot.name1 != null && slot.name2 != null) {
            holder.name.text = slot.name1 + slot.name2
        } else {
            holder.name.text = ""
        }
        // A nonzero id counts as connected, and zero shows the slot as free.
        if (slot.id != 0) {
            holder.state.setText(R.string.slot_connected)
        } else {
            holder.state.setText(R.string.slot_free)
        }
        // The listener is set again on each bind, so a recycled row reports the slot it now shows.
        holder.itemView.setOnClickListener {
            clickListener.invoke(slot)
        }
    }
    class SlotHolder(view: RowSlotBinding) : RecyclerView.ViewHolder(view.root) {
        val slot: TextView = view.tvN
        val type: TextView = view.tvType
        val name: TextView = view.tvName
        val state: TextView = view.tvState
    }
}
