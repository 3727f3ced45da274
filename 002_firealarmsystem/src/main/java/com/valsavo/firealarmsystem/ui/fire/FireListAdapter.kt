/*
 * Draws fire entries as coloured cards and passes each click to a callback with the entry's stick,
 * digest and serial. updateData replaces the list in one go, and item ids come from each entry's
 * serial.
 */
package com.valsavo.firealarmsystem.ui.fire

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.FireAfcModel
import com.valsavo.firealarmsystem.databinding.ItemFireBinding

class FireListAdapter(
    private var afcClickListener: (stick: Int, digest: Int, serial: Long) -> Unit
) : RecyclerView.Adapter<FireListAdapter.FireHolder>() {

    init {
        // With stable ids on, getItemId must give a distinct serial for each entry, or
        // RecyclerView may mix up rows.
        setHasStableIds(true)
    }

    private val data = mutableListOf<FireAfcModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FireHolder {
        return FireHolder(ItemFireBinding.bind(View.inflate(parent.context, R.layout.item_fire, null)))
    }

    override fun onBindViewHolder(holder: FireHolder, position: Int) {
        val model = data[position]
        val context = holder.itemView.context
        holder.afc.text = model.name
        holder.address.text = model.address

        // Both branches set the background and both text colours, so a recycled holder never keeps
        // the previous item's look.
        if (model.fire2) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.alert_fire_2_background))
            holder.afc.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.address.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.alert_fire_1_background))
            holder.afc.setTextColor(ContextCompat.getColor(context, R.color.state_alarm_1))
            holder.address.setTextColor(ContextCompat.getColor(context, R.color.state_alarm_1))
        }

        // The listener is set again on each bind, so the click captures the model now shown in
        // this row.
        holder.itemView.setOnClickListener { afcClickListener(model.stick, model.digest, model.serial) }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemId(position: Int): Long = data[position].serial

    fun updateData(data: List<FireAfcModel>) {
        this.data.clear()
        this.data.addAll(data)
        // A full refresh is used because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    open class FireHolder(view: ItemFireBinding) : RecyclerView.ViewHolder(view.root) {
        val container: View = view.container
        val afc = view.afc
        val address = view.postAddress
    }
}
