/*
 * Lists discovered RF devices, one row each with a formatted id and a type text, and calls the
 * given listener with the device whose row was tapped.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.DiscoveredRf
import com.valsavo.firealarmsystem.databinding.RowDiscoveredRfBinding
import com.valsavo.firealarmsystem.module.rf.RFInteractor

class DiscoveryAdapter(
    private val listener: (rf: DiscoveredRf) -> Unit
) : RecyclerView.Adapter<DiscoveryAdapter.DiscoveryHolder>() {

    private val data = ArrayList<DiscoveredRf>()

    /**
     * Copies the collection into the adapter's own list and redraws every row, so later changes to
     * the caller's collection do not show until setData is called again.
     */
    fun setData(data: Collection<DiscoveredRf>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryHolder {
        return DiscoveryHolder(
            RowDiscoveredRfBinding.bind(
                View.inflate(parent.context, R.layout.row_discovered_rf, null)
            )
        )
    }

    override fun onBindViewHolder(holder: DiscoveryHolder, position: Int) {
        val context = holder.itemView.context
        val rf = data[position]
        holder.id.text = context.getString(R.string.id_format, rf.id)
        holder.type.text = RFInteractor.typeText(rf.type, context)
        // Re-set on every bind, so a recycled row reports the device now at its position.
        holder.itemView.setOnClickListener {
            listener.invoke(rf)
        }
    }

    class DiscoveryHolder(view: RowDiscoveredRfBinding) : RecyclerView.ViewHolder(view.root) {
        val type: TextView = view.tvType
        val id: TextView = view.tvId
    }
}
