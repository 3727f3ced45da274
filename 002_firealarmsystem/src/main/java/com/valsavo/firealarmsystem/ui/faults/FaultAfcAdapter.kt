/*
 * Shows alert records in a RecyclerView, one row per alert with a place, a formatted time and a
 * type message. The adapter keeps its own copy of the list. updateAlerts replaces that copy as a
 * whole and then asks for a full redraw. onBindViewHolder reads each row's data by position from
 * the copy.
 */
package com.valsavo.firealarmsystem.ui.faults

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.databinding.ItemResolvedAlertBinding

import java.text.SimpleDateFormat
import java.util.Date

class FaultAfcAdapter : RecyclerView.Adapter<FaultAfcAdapter.ResolvedAlertViewHolder>() {

    private val alertsList = ArrayList<AlertPOJO>()
    /**
     * Puts the date on the first line and the time on a second line, after a literal prefix.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yy\nв HH:mm")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResolvedAlertViewHolder {
        val resolvedAlertViewHolder =
            ResolvedAlertViewHolder(ItemResolvedAlertBinding.bind(View.inflate(parent.context, R.layout.item_resolved_alert, null)))
        return resolvedAlertViewHolder
    }

    override fun onBindViewHolder(holder: ResolvedAlertViewHolder, position: Int) {
        val alert = alertsList[position]
        holder.name.text = alert.name
        holder.time.text = dateFormat.format(Date(alert.time))
        holder.type.text = Alert.getMessageByType(alert.type)
    }

    override fun getItemCount(): Int = alertsList.size

    fun updateAlerts(alerts: List<AlertPOJO>) {
        alertsList.clear()
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not alter the rows until the next update.
        alertsList.addAll(alerts)
        notifyDataSetChanged()
    }

    class ResolvedAlertViewHolder(view: ItemResolvedAlertBinding) : RecyclerView.ViewHolder(view.root) {

        /**
         * The row's name field is filled from the binding's alertAddress view.
         */
        val name: TextView = view.alertAddress
        val time: TextView = view.alertTime
        val type: TextView = view.alertType

        init {
            // These binding fields are nullable, so the views may be missing from some layout
            // variant; in that case the calls are skipped.
            view.alertName?.visibility = View.GONE
            view.alertStopTime?.visibility = View.GONE
            type.setTextColor(ContextCompat.getColor(view.root.context, R.color.state_fault))
        }

    }

}
