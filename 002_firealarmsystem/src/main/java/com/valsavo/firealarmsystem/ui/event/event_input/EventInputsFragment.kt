/*
 * Shows the event inputs as a grid and acts as the view side of EventInputsPresenter, which is
 * also passed to the adapter to receive cell clicks. The presenter is bound in onResume and
 * unbound in onPause, so it can push list updates, loading state or number dialogs only while the
 * fragment is resumed. Values the user edits come back through the callback given to
 * showNumberDialog, after being checked and clamped here.
 */
package com.valsavo.firealarmsystem.ui.event.event_input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventInput
import com.valsavo.firealarmsystem.databinding.DialogWithNumberBinding
import com.valsavo.firealarmsystem.databinding.EventInputsBinding
import com.valsavo.firealarmsystem.doneDialogWithEdit
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class EventInputsFragment : BaseFragmentWithBasePresenter<EventInputsPresenter>(), EventInputsView {
    private var _binding: EventInputsBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding
        get() = _binding!!

    private lateinit var adapter: EventInputsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EventInputsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = EventInputsAdapter(presenter)
        binding.recycler.run {
            // The column count comes from a resource, so it can differ by screen configuration.
            layoutManager = GridLayoutManager(
                context,
                resources.getInteger(R.integer.event_inputs_columns)
            )
            adapter = this@EventInputsFragment.adapter
        }
    }

    override fun presenterClass() = EventInputsPresenter::class.java
    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.isVisible = show
    }

    override fun update(data: List<EventInput>) {
        adapter.setData(data)
    }

    override fun showNumberDialog(
        @StringRes title: Int,
        value: Float,
        min: Float,
        max: Float,
        callback: (value: Float) -> Unit
    ) {

        // If the fragment has no context, no dialog appears and callback is never called.
        val ctx = context ?: return
        val dialogBinding = View.inflate(ctx, R.layout.dialog_with_number, null)
            .let(DialogWithNumberBinding::bind)

        val tvRange = dialogBinding.tvRange
        val etNum = dialogBinding.edit
        // Whole numbers are shown without a decimal part: 5.0 becomes "5", while 5.5 stays "5.5".
        val placeholder = if (value == value.toInt().toFloat()) {
            value.toInt().toString()
        } else {
            value.toString()
        }
        tvRange.text = ctx.getString(R.string.range_fmt, min, max)
        etNum.setText(placeholder)
        // Puts the cursor at the end of the prefilled text.
        etNum.setSelection(placeholder.length)
        val dialog = AlertDialog.Builder(ctx, R.style.DefaultDialog)
            .setView(dialogBinding.root)
            .setTitle(title)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                val n = try {
                    // Text that does not parse as a Float closes the dialog without calling
                    // callback.
                    val num = etNum.text.toString().toFloat()
                    // This check runs before clamping, so re-entering the current value sends
                    // nothing.
                    if (num == value) {
                        return@setPositiveButton
                    }
                    // Together with the check on max below, this clamps into [min, max]: with min
                    // 0 and max 100, an entry of 150 yields 100 and -3 yields 0.
                    if (num < min) min else num
                } catch (_: Exception) {
                    return@setPositiveButton
                }
                callback(if (n > max) max else n)
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
        etNum.doneDialogWithEdit(dialog)
    }

}
