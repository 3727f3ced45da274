/*
 * Renders each AlertPOJO as a card in a RecyclerView and routes the card's two buttons to
 * callbacks supplied by the owner. The adapter holds a mutable list that only updateAlerts
 * replaces, and it then rebinds every row. Binding fills the text fields from the alert, then
 * updateActiveAlertColors picks a label and color set by alert type and decides whether the fix
 * button appears. Because row views are recycled, each branch sets visibility and listeners
 * explicitly instead of relying on what the row showed before.
 */
package com.valsavo.firealarmsystem.ui.alerts

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Both listeners are optional, and a null listener makes its button tap do nothing; alertsList is
 * cleared and refilled in place by updateAlerts.
 */
class AlertsListAdapter(
    private val alertsList: MutableList<AlertPOJO>,
    private val muteClickListener: ((type: Int, afc: Int, serial: Long) -> Unit)? = null,
    private val ppkClickListener: ((stickType: Int, afcType: Int, afc: Int, serial: Long) -> Unit)? = null
) : RecyclerView.Adapter<AlertsListAdapter.AlertViewHolder>() {

    private var mRecyclerView: RecyclerView? = null
    /**
     * Both formats use the device's default locale and time zone, and Date reads alert.time as
     * epoch milliseconds.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alert, parent, false)
        return AlertViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val alert = alertsList[position]
        // A null location still leaves the trailing comma and space after the address.
        holder.afcAddress.text = "${alert.address}, ${alert.location ?: ""}"
        holder.afcNote.text = alert.userNote ?: ""
        holder.alertName.text = alert.name
        holder.alertDate.text = dateFormat.format(Date(alert.time))
        holder.alertTime.text = timeFormat.format(Date(alert.time))
        updateActiveAlertColors(holder, alert)
        // Type 0 rows hide the afcButton; every other type shows it and passes stick, type, afc
        // and serial to ppkClickListener.
        if (alert.type == 0) {
            holder.afcBtn.visibility = View.GONE
        } else {
            holder.afcBtn.visibility = View.VISIBLE
            holder.afcBtn.setOnClickListener { ppkClickListener?.invoke(alert.stick, alert.type, alert.afc, alert.serial) }
        }
    }

    private fun updateActiveAlertColors(holder: AlertViewHolder, alert: AlertPOJO) {
        // colors
        val textRes: Int
        val backgroundRes: Int
        val textColorRes: Int
        val dateColorRes: Int
        // Types 1 and 2 get their own label and colors; any other value, including 0, uses the
        // fault styling.
        when (alert.type) {
            1 -> {
                textRes = R.string.alerts_button_fire1
                backgroundRes = R.color.alert_fire_1_background
                textColorRes = R.color.alert_fire_1_address
                dateColorRes = R.color.alert_fire_1_time
            }
            2 -> {
                textRes = R.string.alerts_button_fire2
                backgroundRes = R.color.alert_fire_2_background
                textColorRes = R.color.alert_fire_2_address
                dateColorRes = R.color.alert_fire_2_time
            }
            else -> {
                textRes = R.string.state_fault
                backgroundRes = R.color.alert_warning_background
                textColorRes = R.color.alert_warning_address
                dateColorRes = R.color.alert_warning_time
            }
        }
        // layout
        holder.alertType.setText(textRes)
        holder.alertTime.setTextColor(ContextCompat.getColor(holder.itemView.context, dateColorRes))
        holder.alertDate.setTextColor(ContextCompat.getColor(holder.itemView.context, dateColorRes))
        (holder.alertContainer.background as GradientDrawable).setColor(ContextCompat.getColor(holder.itemView.context, backgroundRes))
        val textColor = ContextCompat.getColor(holder.itemView.context, textColorRes)
        holder.afcNote.setTextColor(textColor)
        holder.afcAddress.setTextColor(textColor)
        holder.alertName.setTextColor(textColor)
        holder.afcBtn.setTextColor(textColor)
        holder.alertType.setTextColor(textColor)
        (holder.afcBtn.background as GradientDrawable).setStroke(3, textColor)
        (holder.fixBtn.background as GradientDrawable).setStroke(3, textColor)
        // The fix button shows only while the alert is sounding, and a tap calls muteClickListener
        // with type, afc and serial.
        if (alert.sound) {
            holder.fixBtn.setText(R.string.fix)
            holder.fixBtn.setTextColor(textColor)
            holder.fixBtn.setOnClickListener { muteClickListener?.invoke(alert.type, alert.afc, alert.serial) }
            holder.fixBtn.visibility = View.VISIBLE
        } else {
            holder.fixBtn.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return alertsList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Replaces the whole list and rebinds every row, so no per-item change animations are
     * produced.
     */
    fun updateAlerts(alerts: List<AlertPOJO>) {
        alertsList.clear()
        alertsList.addAll(alerts)
        notifyDataSetChanged()
    }

    // Index of the first sounding fire alert in the leading run of fire alerts, or -1
    private fun newScrollPos(alerts: MutableList<AlertPOJO>): Int {
        alerts.forEachIndexed { i, newAlert ->
            if (newAlert.type != 1 && newAlert.type != 2) return -1
            if (newAlert.sound) return i
        }
        return -1
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not repeat the
     * searches.
     */
    open class AlertViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val afcNote = view.findViewById<TextView>(R.id.afcDescription)
        val afcAddress = view.findViewById<TextView>(R.id.afcAddress)
        val alertName = view.findViewById<TextView>(R.id.alertName)
        val alertDate = view.findViewById<TextView>(R.id.alertDate)
        val alertTime = view.findViewById<TextView>(R.id.alertTime)
        val alertType = view.findViewById<TextView>(R.id.alertType)
        val afcBtn = view.findViewById<Button>(R.id.afcButton)
        val fixBtn = view.findViewById<Button>(R.id.fixButton)
        val alertContainer = view.findViewById<View>(R.id.alertContainer)

    }

}
