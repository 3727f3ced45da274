/*
 * Builds the app's modal dialogs: whole-number, decimal and text input, pick-from-list and yes/no
 * confirmation. Each Fragment overload only gets requireContext() and forwards to the Context
 * overload, which does the work. The three input dialogs share one inflated layout that holds a
 * range label and an edit field. They prefill the field with the default and call onPositive only
 * when OK is pressed with new input. Cancel runs onNegative when one is given.
 */
package com.valsavo.firealarmsystem.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.DialogWithNumberBinding
import com.valsavo.firealarmsystem.doneDialogWithEdit

/**
 * requireContext() throws if the fragment is not attached, so call this only while the fragment
 * has a context.
 */
fun Fragment.intDialog(
    title: String,
    min: Int,
    max: Int,
    defaultValue: Int? = null,
    onNegative: (() -> Unit)? = null,
    onPositive: (value: Int) -> Unit
) =
    requireContext().intDialog(title, min, max, defaultValue, onNegative, onPositive)

fun Context.intDialog(
    title: String,
    min: Int,
    max: Int,
    defaultValue: Int? = null,
    onNegative: (() -> Unit)? = null,
    onPositive: (value: Int) -> Unit
) {
    // A new view is inflated on every call, so each dialog owns its own label and edit field.
    val dialogView = DialogWithNumberBinding.bind(View.inflate(this, R.layout.dialog_with_number, null))
    val tvRange = dialogView.tvRange
    val edit = dialogView.edit
    // When no onNegative is given, the null listener leaves the No button to simply dismiss the
    // dialog.
    val negativeListener = if (onNegative != null) {
            DialogInterface.OnClickListener { _, _ -> onNegative() }
        } else {
            null
        }
    // Shows the allowed range before any input, for example 1 and 10 for min = 1 and max = 10.
    tvRange.text = "Значение от $min до $max"
    if (defaultValue != null) {
        val value = defaultValue.toString()
        edit.setText(value)
        // Puts the cursor after the prefilled default so the user can keep typing or delete it.
        edit.setSelection(value.length)
    }
    // show() returns the created dialog, which is kept so it can be handed on after it is
    // displayed.
    val dialog = AlertDialog.Builder(this, R.style.DefaultDialog)
        .setView(dialogView.root)
        .setTitle(title)
        .setPositiveButton(android.R.string.yes) { _, _ ->
            val value = try {
                // Blank or non-integer text such as "abc" or "1.5" throws, and the click then only
                // closes the dialog without calling onPositive.
                edit.text.toString().toInt()
            } catch (e: Exception) {
                return@setPositiveButton
            }
            // Confirming the unchanged default is treated as no edit, so onPositive is not called.
            if (defaultValue != null && value == defaultValue) {
                return@setPositiveButton
            }
            // Clamps into [min, max]. With min 1 and max 10, an entry of 15 becomes 10 and an
            // entry of -3 becomes 1.
            var newValue = value
            if (value < min) newValue = min
            if (newValue > max) newValue = max
            onPositive(newValue)
        }
        .setNegativeButton(android.R.string.no, negativeListener)
        .show()
    // Runs after show() because it needs the dialog that is already displayed.
    edit.doneDialogWithEdit(dialog)
}

fun Fragment.floatDialog(
    title: String,
    min: Float,
    max: Float,
    defaultValue: Float? = null,
    onNegative: (() -> Unit)? = null,
    onPositive: (value: Float) -> Unit
) =
    requireContext().floatDialog(title, min, max, defaultValue, onNegative, onPositive)

fun Context.floatDialog(
    title: String,
    min: Float,
    max: Float,
    defaultValue: Float? = null,
    onNegative: (() -> Unit)? = null,
    onPositive: (value: Float) -> Unit
) {
    val dialogView = DialogWithNumberBinding.bind(View.inflate(this, R.layout.dialog_with_number, null))
    val tvRange = dialogView.tvRange
    val edit = dialogView.edit
    val negativeListener = if (onNegative != null) {
            DialogInterface.OnClickListener { _, _ -> onNegative() }
        } else {
            null
        }
    tvRange.text = "Значение от $min до $max"
    if (defaultValue != null) {
        val value = defaultValue.toString()
        edit.setText(value)
        edit.setSelection(value.length)
    }
    val dialog = AlertDialog.Builder(this, R.style.DefaultDialog)
        .setView(dialogView.root)
        .setTitle(title)
        .setPositiveButton(android.R.string.yes) { _, _ ->
            val value = try {
                // Accepts "2.5" or "2" but not a comma decimal like "2,5", which throws and skips
                // the callback.
                edit.text.toString().toFloat()
            } catch (e: Exception) {
                return@setPositiveButton
            }
            // Uses exact float equality. A default of 2f is shown as "2.0", so typing "2" also
            // counts as unchanged.
            if (defaultValue?.let { value == it } == true) return@setPositiveButton
            var newValue = value
            if (value < min) newValue = min
            if (newValue > max) newValue = max
            onPositive(newValue)
        }
        .setNegativeButton(android.R.string.no, negativeListener)
        .show()
    edit.doneDialogWithEdit(dialog)
}

fun Fragment.stringDialog(
    title: String,
    onPositive: (value: String) -> Unit,
    defaultValue: String? = null,
    onNegative: (() -> Unit)? = null
) =
    requireContext().stringDialog(title, onPositive, defaultValue, onNegative)

fun Context.stringDialog(
    title: String,
    onPositive: (value: String) -> Unit,
    defaultValue: String? = null,
    onNegative: (() -> Unit)? = null
) {
    val dialogView = DialogWithNumberBinding.bind(View.inflate(this, R.layout.dialog_with_number, null))
    val tvRange = dialogView.tvRange
    val edit = dialogView.edit
    val negativeListener = if (onNegative != null) {
            DialogInterface.OnClickListener { _, _ -> onNegative() }
        } else {
            null
        }
    // This reuses the number layout, so the range label is removed because it has no meaning for
    // free text.
    tvRange.visibility = View.GONE
    if (defaultValue != null) {
        edit.setText(defaultValue)
        edit.setSelection(defaultValue.length)
    }
    val dialog = AlertDialog.Builder(this, R.style.DefaultDialog)
        .setView(dialogView.root)
        .setTitle(title)
        .setPositiveButton(android.R.string.yes) { _, _ ->
            val value = edit.text.toString()
            // Unchanged text is skipped, but an empty string is still passed to onPositive when it
            // differs from the default.
            if (defaultValue?.let { value == it } == true) return@setPositiveButton
            onPositive(value)
        }
        .setNegativeButton(android.R.string.no, negativeListener)
        .show()
    edit.doneDialogWithEdit(dialog)
}

/**
 * Each entry is a string resource id that is resolved to its text before the list is shown.
 */
fun Fragment.listDialog(title: String, values: IntArray, onItemSelected: (index: Int) -> Unit) =
    requireContext().listDialog(title, values.map { requireContext().getString(it) }, onItemSelected)

fun Fragment.listDialog(title: String, values: List<String>, onItemSelected: (index: Int) -> Unit) =
    requireContext().listDialog(title, values, onItemSelected)

fun Context.listDialog(
    title: String,
    titles: List<String>,
    onItemSelected: (index: Int) -> Unit
) {
    // The index given to onItemSelected is the position in titles. The Cancel button only
    // dismisses the dialog.
    AlertDialog.Builder(this, R.style.DefaultDialog)
        .setTitle(title)
        .setItems(titles.toTypedArray()) { _, which -> onItemSelected(which) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

fun Fragment.confirmDialog(
    title: String,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null
) {
    requireContext().confirmDialog(title, onPositive, onNegative)
}

fun Context.confirmDialog(
    title: String,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null
) {
    // The No button always dismisses the dialog and runs onNegative only if one was given.
    AlertDialog.Builder(this, R.style.DefaultDialog)
        .setTitle(title)
        .setPositiveButton(android.R.string.yes) { _, _ -> onPositive() }
        .setNegativeButton(android.R.string.no) { _, _ -> onNegative?.invoke() }
        .show()
}
