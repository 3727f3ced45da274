/*
 * Shows the output reactions in a grid through EventOutputsAdapter, using the presenter itself as
 * the adapter's click listener. Through EventOutputsView, the presenter switches the loading
 * indicator, pushes new rows and opens a dialog for editing an event number. The presenter is
 * bound in onResume and unbound in onPause, and the view and adapter it uses are created earlier,
 * in onCreateView and onViewCreated.
 */
package com.valsavo.firealarmsystem.ui.event.event_output

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.doneDialogWithEdit
import com.valsavo.firealarmsystem.data.entities.OutputReaction
import com.valsavo.firealarmsystem.databinding.DialogWithNumberBinding
import com.valsavo.firealarmsystem.databinding.EventInputsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class EventOutputsFragment :
    BaseFragmentWithBasePresenter<EventOutputsPresenter>(), EventOutputsView {

    private var _binding: EventInputsBinding? = null
    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: EventOutputsAdapter

    override fun presenterClass() = EventOutputsPresenter::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EventInputsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is the listener, so switch and event taps go straight to it.
        adapter = EventOutputsAdapter(presenter)
        // The column count comes from resources, so it can differ by configuration.
        binding.recycler.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.event_inputs_columns))
        binding.recycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun update(data: List<OutputReaction>) {
        adapter.setData(data)
    }

    /**
     * The callback runs only when the user confirms a number that differs from value, after
     * clamping it into 0..255.
     */
    override fun showEventDialog(value: Int, callback: ((Int) -> Unit)) {
        // If the fragment is detached there is no context, so no dialog is shown.
        val context = context ?: return
        val dialogBinding = DialogWithNumberBinding.bind(View.inflate(context, R.layout.dialog_with_number, null))
        val tvRange = dialogBinding.tvRange
        val edit = dialogBinding.edit

        val valueStr = value.toString()

        tvRange.text = context.getString(R.string.range_fmt, 0f, 255f)
        edit.setText(valueStr)
        // Places the cursor after the current number.
        edit.setSelection(valueStr.length)

        val d = AlertDialog.Builder(context, R.style.DefaultDialog)
            .setView(dialogBinding.root)
            .setTitle(R.string.event_number)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                var number: Int
                // Empty or non-numeric text, or a number too large for Int, throws here and closes
                // the dialog without calling back.
                try {
                    number = edit.text.toString().toInt()
                } catch (e: Exception) {
                    return@setPositiveButton
                }
                // The check comes before clamping, so with value 255 an input of 300 is clamped to
                // 255 and the callback still receives 255.
                if (number == value) return@setPositiveButton
                // Clamps out-of-range input, for example -5 becomes 0.
                if (number < 0) number = 0
                if (number > 255) number = 255
                callback(number)
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
        edit.doneDialogWithEdit(d)
    }
}
