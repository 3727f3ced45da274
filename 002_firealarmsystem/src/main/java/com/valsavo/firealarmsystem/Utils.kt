/*
 * Shared helpers with no state between them except the date format: an IME Done hook that submits
 * an AlertDialog, set-bit counting for Long and Int, local-time day start and end timestamps, and
 * dp-to-pixel conversion.
 */
package com.valsavo.firealarmsystem

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
val defaultDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

/**
 * Нажимает Done на dialog по окончании ввода текста в edit
 */
fun EditText.doneDialogWithEdit(dialog: AlertDialog) {
    setOnEditorActionListener { _, actionId, _ ->
        return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Runs the positive button's click handler, so pressing Done on the keyboard goes
            // through the same path as tapping the button; returning true consumes the action, and
            // false lets other actions be handled normally.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            true
        } else false
    }
}

/**
 * Tests each of the 64 bit positions separately, e.g. 0b1011L gives 3; the sign bit counts too, so
 * -1L gives 64.
 */
fun Long.bitCount() = (0..63).asSequence().filter { this and (1L shl it) != 0L }.count()

fun Int.bitCount() = (0..31).asSequence().filter { this and (1 shl it) != 0 }.count()

/**
 * Возвращает timestamp начала дня
 */
fun getDayStartMillis(timestamp: Long): Long {
    // Calendar.getInstance uses the default time zone, so the result is local midnight, not UTC.
    val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }

    calendar.set(Calendar.MILLISECOND, 0) // Очищаем миллисекунды
    calendar.set(Calendar.SECOND, 0) // Очищаем секунды
    calendar.set(Calendar.MINUTE, 0) // Очищаем минуты
    // HOUR_OF_DAY uses the 24-hour field, so 14:35:12.250 becomes 00:00:00.000 on the same local
    // date.
    calendar.set(Calendar.HOUR_OF_DAY, 0) // Локальный час

    return calendar.timeInMillis // Возвращаем начало локального дня
}

/**
 * Возвращает timestamp конца дня
 */
fun getDayEndMillis(timestamp: Long): Long {
    val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }

    calendar.set(Calendar.MILLISECOND, 999)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MINUTE, 59)
    // Gives 23:59:59.999 on the same date, so the inclusive range from start to end covers the
    // whole local day.
    calendar.set(Calendar.HOUR_OF_DAY, 23)

    return calendar.timeInMillis
}

fun Context.dpToPx(dp: Float): Int {
    // toInt truncates toward zero, e.g. 10dp at density 2.75 gives 27.5, then 27.
    return (dp * resources.displayMetrics.density).toInt()
}
