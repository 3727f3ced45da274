/*
 * Shows a fixed number of dry-contact rows and reads each row's data through the getter lambda
 * every time the row is drawn, so no list is kept here. Taps on a row's function or inversion
 * views are passed on, with the row position, to the callbacks given in the constructor.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.dry

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.RowDryBinding
import com.valsavo.firealarmsystem.module.dry.DryContact

class DryAdapter(
    private val context: Context,
    private val getter: (Int) -> DryContact,
    private val functionClick: (Int)->Unit,
    private val inversionClick: (Int)->Unit
): RecyclerView.Adapter<DryAdapter.DryHolder>() {

    // The device always has a fixed set of dry contacts
    override fun getItemCount(): Int = 5

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DryHolder {
        val binding = RowDryBinding.bind(View.inflate(parent.context, R.layout.row_dry, null))
        return DryHolder(binding)
    }

    /**
     * Because the contact is fetched from the getter on every bind, a notifyItemChanged call
     * redraws the row with its current state.
     */
    override fun onBindViewHolder(holder: DryHolder, position: Int) {
        val contact = getter(position)
        // The position is passed to dry_format unchanged, so the first row is formatted with 0.
        holder.tvName.text = context.getString(R.string.dry_format, position)
        holder.tvFunction.text = contact.str()
        // Both branches set both the colour and the text, because a recycled holder would
        // otherwise keep the previous row's colour.
        if(contact.inversion) {
            holder.tvInversion.setTextColor(ContextCompat.getColor(context, R.color.state_ok))
            holder.tvInversion.setText(R.string.on)
        } else {
            holder.tvInversion.setTextColor(ContextCompat.getColor(context, R.color.state_neutral))
            holder.tvInversion.setText(R.string.off)

        }
        // Listeners are set again on each bind, so a recycled holder reports the position it was
        // last bound to. Tapping the inversion value or its header has the same effect.
        holder.tvFunction.setOnClickListener { functionClick(position) }
        holder.tvInversion.setOnClickListener { inversionClick(position) }
        holder.tvInvHeader.setOnClickListener { inversionClick(position) }
    }

    class DryHolder(view: RowDryBinding): RecyclerView.ViewHolder(view.root) {
        val tvName: TextView = view.tvName
        val tvInversion: TextView = view.tvInversion
        val tvInvHeader: TextView = view.tvInversionText
        val tvFunction: TextView = view.tvFunction
    }
}
