/*
 * Shows an export dialog as soon as an instance is constructed. The user picks a from/to date
 * range, toggles a date filter and sees an event count. Callers react through four nullable
 * callback properties, which are read only when the user acts, so they can be assigned after the
 * constructor returns. The dates are kept as dd.MM.yyyy text in the fields, and every read of
 * dateFrom or dateTo parses that text again.
 */
package com.valsavo.firealarmsystem.ui

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.DialogExportBinding
import com.valsavo.firealarmsystem.getDayEndMillis
import com.valsavo.firealarmsystem.getDayStartMillis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ExportDialog(private val context: Context) {

    /**
     * Called when Export is pressed and the range is valid. It gets the switch state and both
     * bounds.
     */
    var positiveCallback: ((isChecked: Boolean, fromMillis: Long, toMillis: Long) -> Unit)? = null
    var negativeCallback: ((isChecked: Boolean, fromMillis: Long, toMillis: Long) -> Unit)? = null
    /**
     * Called after either date is changed through the picker.
     */
    var dateCallback: ((fromMillis: Long, toMillis: Long) -> Unit)? = null
    var dateFilterSwitchCallback: ((checked: Boolean) -> Unit)? = null

    /**
     * The dialog's own views. The property accessors below read from them and write to them.
     */
    private val view = DialogExportBinding.bind(View.inflate(context, R.layout.dialog_export, null))
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")

    /**
     * The field must already hold a dd.MM.yyyy date, or parse throws. The setter keeps only the
     * day and drops the time of day.
     */
    var dateFrom: Long
        get() = getDayStartMillis(dateFormat.parse(view.dateFrom.text.toString()).time)
        set(value) { view.dateFrom.setText(dateFormat.format(Date(value))) }

    var dateTo: Long
        get() = getDayEndMillis(dateFormat.parse(view.dateTo.text.toString()).time)
        set(value) { view.dateTo.setText(dateFormat.format(Date(value))) }

    /**
     * Reads the event count back from the text field, so non-numeric text throws
     * NumberFormatException.
     */
    var count: Int
        get() = view.eventsCount.text.toString().toInt()
        set(value) { view.eventsCount.setText("$value") }

    init {
        view.dateTo.setOnClickListener {
            val prevDate = dateFormat.parse(view.dateTo.text.toString())
            // The picker opens on the date currently in the field. DatePickerDialog and Calendar
            // both count months from zero, so month passes through unchanged.
            openDatePickerDialog(prevDate) { _, year, month, day ->
                val datePicked = Calendar.getInstance()
                // Any time of day left in the calendar is lost, because only the date part is
                // formatted into the field.
                datePicked.set(year, month, day)
                view.dateTo.setText(dateFormat.format(datePicked.time))
                dateChanged()
            }
        }
        view.dateFrom.setOnClickListener {
            val prevDate = dateFormat.parse(view.dateFrom.text.toString())
            openDatePickerDialog(prevDate) { _, year, month, day ->
                val datePicked = Calendar.getInstance()
                datePicked.set(year, month, day)
                view.dateFrom.setText(dateFormat.format(datePicked.time))
                dateChanged()
            }
        }
        view.filterSwitch.setOnCheckedChangeListener { _, checked ->
            dateFilterSwitchCallback?.invoke(checked)
        }
        AlertDialog.Builder(context)
            .setView(view.root)
            .setPositiveButton(R.string.export) { _, _ ->
                val dateFromLong = dateFrom
                val dateToLong = dateTo
                // If the from-day is after the to-day, a toast is shown and the dialog closes
                // without calling positiveCallback.
                if (dateFromLong > dateToLong) {
                    Toast.makeText(context, "Начальная дата не может быть больше конечной", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                positiveCallback?.invoke(view.filterSwitch.isChecked, dateFrom, dateTo)
            }
            .setNegativeButton(R.string.common_cancel) { _, _ ->
                negativeCallback?.invoke(view.filterSwitch.isChecked, dateFrom, dateTo)
            }
            .create()
            .show()
    }

    /**
     * Gives the picker its initial year, month and day, taken from startDate in the default time
     * zone.
     */
    private fun openDatePickerDialog(startDate: Date, dateCallback: DatePickerDialog.OnDateSetListener) {
        val calendar = Calendar.getInstance().apply { this.time = startDate }
        DatePickerDialog(
            context,
            dateCallback,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Passes the current field values through getDayStartMillis and getDayEndMillis, then notifies
     * dateCallback.
     */
    private fun dateChanged() {
        val dateFromValue = getDayStartMillis(dateFrom)
        val dateToValue = getDayEndMillis(dateTo)
        dateCallback?.invoke(dateFromValue, dateToValue)
    }
}
