/*
 * Shows dialogs that collect a name, a confirmation, a number or a mode choice, and can write the
 * result to the device addressed by a complex id before calling the caller's listener. Each
 * confirm handler splits the id with AlarmSystem.stickFromComplexId and afcFromComplexId, then
 * writes through the injected AlarmSystem inside a coroutine on applicationScope. Overloads that
 * take string resource ids resolve them and delegate to the String or Array variants. Names go to
 * two consecutive registers through splitString, numbers are clamped to min..max, and mode picks
 * are shifted by an offset or turned into a boolean.
 */
package com.valsavo.firealarmsystem.protocol

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.databinding.DialogWithEditLayoutBinding
import com.valsavo.firealarmsystem.databinding.DialogWithNumberBinding
import com.valsavo.firealarmsystem.doneDialogWithEdit
import com.valsavo.firealarmsystem.utils.applicationScope
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

object RequestBuilder {

    /**
     * Resolved through Di on first access, so it is first looked up when a dialog handler writes.
     */
    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Holds a register value of unknown type. Each accessor returns null when the value is not of
     * the asked type, so float_ on a String gives null, and int_ on 3.7f gives 3 because toInt
     * truncates.
     */
    data class ReadResult(val register: Int, val value: Any) {
        fun float_() = (value as? Number)?.toFloat()
        fun int_() = (value as? Number)?.toInt()
        fun bool() = value as? Boolean
        fun str() = value as? String
    }


    fun showNameDialog(
        context: Context,
        title: Int = R.string.name,
        default: String? = "",
        id: Int = AfcEventBus.afcId,
        register: Int = -1,
        maxLength: Int = 2,
        onDismiss: (() -> Unit)? = null,
        negativeListener: (() -> Unit)? = null,
        listener: ((String) -> Unit)? = null,
    ) = showNameDialog(context, context.getString(title),
        default, id, register, maxLength, onDismiss, negativeListener, listener
    )

    /**
     * With the default register of -1 nothing is written and the listener gets the text directly.
     * When the text equals default, neither a write nor the listener happens; with a null default
     * every text differs, including an empty one.
     */
    fun showNameDialog(
        context: Context,
        title: String,
        default: String? = "",
        id: Int = AfcEventBus.afcId,
        register: Int = -1,
        maxLength: Int = 2,
        onDismiss: (() -> Unit)? = null,
        negativeListener: (() -> Unit)? = null,
        listener: ((String) -> Unit)? = null,
    ) {
        val binding = DialogWithEditLayoutBinding.bind(View.inflate(context, R.layout.dialog_with_edit_layout, null))
        val dialogEdit = binding.dialogEdit
        val dialogText = binding.dialogText
        dialogText.text = title
        dialogEdit.setText(default)
        // Puts the cursor at the end of the default text, or at 0 when default is null.
        dialogEdit.setSelection(default?.length ?: 0)
        // The input is capped at 8 characters per register, which matches the 8-character halves
        // that splitString produces; a maxLength of 0 or less leaves it uncapped.
        if (maxLength > 0) dialogEdit.filters = arrayOf(InputFilter.LengthFilter(maxLength * 8))
        val dialog = AlertDialog.Builder(context, R.style.DefaultDialog)
            .setView(binding.root)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                applicationScope.launch {
                    val text = dialogEdit.text.toString()
                    if (text == default) return@launch
                    if (register < 0) {
                        listener?.invoke(text)
                        return@launch
                    }
                    // Example: "Main Hall West" with maxLength 2 gives "Main Hal" for register and
                    // "l West" for register + 1.
                    val (str1, str2) = splitString(text, maxLength)
                    val box = AlarmSystem.stickFromComplexId(id)
                    val boxAdr = AlarmSystem.afcFromComplexId(id)
                    alarmSystem.write(box, boxAdr, register, str1)
                    // Only two registers are ever written. With maxLength above 2 the second half
                    // may be longer than 8 characters, and it is still sent whole to register + 1.
                    if (maxLength > 1)
                        alarmSystem.write(box, boxAdr, register + 1, str2)
                    // The listener runs inside the applicationScope coroutine after the writes,
                    // with no switch to Main as showModeDialog makes.
                    listener?.invoke(text)
                }
            }
            .setNegativeButton(android.R.string.no) { _, _ -> negativeListener?.invoke() }
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
        dialogEdit.doneDialogWithEdit(dialog)
    }

    // Pads the name with spaces and splits it into the first 8 characters and the trimmed remainder
    fun splitString(name: String, size: Int): Pair<String, String> {
        val str = StringBuilder()
        // A size of zero or less still yields 8 spaces, so a single 8-character first half always
        // exists.
        repeat(maxOf(size, 1) * 8) {
            str.append(' ')
        }
        // Prepending the name to at least 8 spaces (size*8 when size is positive) pads it, so
        // substring(0, 8) cannot go out of range even for an empty name. Example: "Hall", size 2
        // gives "Hall" plus four spaces, and an empty second half.
        str.insert(0, name)
        val str1 = str.substring(0, 8)
        val str2 = str.substring(8).trimEnd()
        // The first half is trimmed only when nothing follows it, so "Hall" is sent as "Hall"
        // rather than padded. A longer name such as "Main Hall West" keeps its first 8 characters
        // exactly as typed.
        return (if (str2.isEmpty()) str1.trim() else str1) to str2
    }

    /**
     * Writes value, true by default, to the register with no range check on register, and calls
     * the listener only after the write.
     */
    fun showConfirmDialog(
        context: Context,
        title: Int = R.string.confirm,
        id: Int = AfcEventBus.afcId,
        register: Int,
        value: Any = true,
        listener: (() -> Unit)? = null
    ) {
        AlertDialog.Builder(context, R.style.DefaultDialog)
            .setTitle(title)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                applicationScope.launch {
                    val box = AlarmSystem.stickFromComplexId(id)
                    val boxAdr = AlarmSystem.afcFromComplexId(id)
                    alarmSystem.write(box, boxAdr, register, value)
                    listener?.invoke()
                }
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    /**
     * The field starts with value.toString(), so 5f shows as "5.0".
     */
    fun showNumberDialog(
        context: Context,
        title: Int,
        value: Float,
        min: Float,
        max: Float,
        id: Int = AfcEventBus.afcId,
        register: Int = -1,
        listener: ((Float) -> Unit)? = null
    ) = showNumberDialog(context, title, value.toString(),
        value, min, max, id, register, listener
    )

    fun showNumberDialog(
        context: Context,
        title: Int,
        text: String,
        value: Float,
        min: Float,
        max: Float,
        id: Int = AfcEventBus.afcId,
        register: Int = -1,
        listener: ((Float) -> Unit)? = null
    ) {
        val dialogView = DialogWithNumberBinding.bind(View.inflate(context, R.layout.dialog_with_number, null))
        val label = dialogView.tvRange
        val dialogEdit = dialogView.edit
        // Shows the allowed range by formatting min and max into range_fmt.
        label.text = context.getString(R.string.range_fmt, min, max)
        dialogEdit.setText(text)
        dialogEdit.setSelection(text.length)
        val dialog = AlertDialog.Builder(context, R.style.DefaultDialog)
            .setView(dialogView.root)
            .setTitle(title)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                applicationScope.launch {
                    val box = AlarmSystem.stickFromComplexId(id)
                    val boxAdr = AlarmSystem.afcFromComplexId(id)
                    // Input that does not parse, such as empty text or letters, ends the handler
                    // silently with no write and no listener call.
                    val newValue = try {
                        dialogEdit.text.toString().toFloat()
                    } catch (e: Exception) {
                        return@launch
                    }
                    // The comparison uses the parsed input before clamping. Re-entering the old
                    // value does nothing, while 150 with max 100 differs and is written as 100.
                    if (newValue == value) return@launch
                    var setValue = newValue
                    if (setValue < min) setValue = min
                    if (setValue > max) setValue = max
                    // This check is register > 0, unlike the register < 0 test in showNameDialog,
                    // so register 0 skips the write here but the listener still gets the clamped
                    // value.
                    if (register > 0) {
                        alarmSystem.write(box, boxAdr, register, setValue)
                    }
                    listener?.invoke(setValue)
                }
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
        dialogEdit.doneDialogWithEdit(dialog)
    }

    /**
     * Resolves each mode's string resource in order, so item positions match the positions in
     * modes.
     */
    fun showModeDialog(
        context: Context,
        title: Int = R.string.work_mode,
        modes: IntArray,
        id: Int = AfcEventBus.afcId,
        offset: Int = 0,
        boolean: Boolean = false,
        register: Int = -1,
        listener: ((Int) -> Unit)? = null
    ) = showModeDialog(context, title, modes.map { context.getString(it) }.toTypedArray(),
        id, offset, boolean, register, listener
    )

    fun showModeDialog(
        context: Context,
        title: Int,
        modes: Array<String>,
        id: Int = AfcEventBus.afcId,
        offset: Int = 0,
        boolean: Boolean = false,
        register: Int = -1,
        listener: ((Int) -> Unit)? = null
    ) {
        // Tapping an item closes the list and starts the write and listener calls; there is no
        // confirm button.
        AlertDialog.Builder(context, R.style.DefaultDialog)
            .setTitle(title)
            .setItems(modes) { _, which ->
                applicationScope.launch {
                    val box = AlarmSystem.stickFromComplexId(id)
                    val boxAdr = AlarmSystem.afcFromComplexId(id)
                    // A register of zero or less skips the write, but the listener is still
                    // called.
                    if (register > 0) {
                        // In boolean mode the first item writes false and any other writes true.
                        // Otherwise which 2 with offset 1 writes 3.
                        val value = if (boolean) (which != 0) else (which + offset)
                        alarmSystem.write(box, boxAdr, register, value)
                    }
                    // The listener always gets which + offset, even in boolean mode, and runs on
                    // the main thread after any write has finished.
                    withContext(Dispatchers.Main) {
                        listener?.invoke(which + offset)
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
