/*
 * Shows the alert list screen as a passive view. Taps on the filter, save and per-row buttons go
 * straight to AlertsPresenter, and the presenter pushes back list contents, placeholder state, the
 * filter label, toasts and dialogs through the AlertsView methods. The view binding is created in
 * onCreateView and the list adapter in onViewCreated, so every view-updating method depends on
 * those having run. The presenter is attached only between onResume and onPause, and it is told
 * about visibility changes both from the lifecycle and from setUserVisibleHint. Export and filter
 * choices are collected in dialogs and handed back to the presenter as plain values.
 */
package com.valsavo.firealarmsystem.ui.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.databinding.AlertsBinding
import com.valsavo.firealarmsystem.databinding.DialogAlertsFilterBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.ExportDialog

class AlertsFragment : BaseFragmentWithBasePresenter<AlertsPresenter>(), AlertsView {

    private var _binding: AlertsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding, so it may only be
     * used from view-lifecycle callbacks and the presenter calls that follow them.
     */
    private val binding get() = _binding!!

    private lateinit var alertsAdapter: AlertsListAdapter
    /**
     * Holds the saving dialog so hideSaveDialog can close it; stays null until showSaveDialog
     * runs.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept so updateExportCount can change the count shown by the dialog that showExportDialog
     * built.
     */
    private var exportDialog: ExportDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AlertsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setSelectedFilter(selected: Boolean) {
        // Toggles the filter button label: while a filter is active, the button offers to reset it
        // instead.
        binding.filter.setText(if (selected) R.string.reset_filter else R.string.filter)
    }

    override fun showExportDialog(from: Long, to: Long, eventCount: Int) {
        // dateCallback asks the presenter to recount for the new range, and the new number reaches
        // this dialog through updateExportCount below; positiveCallback hands the chosen format
        // and range to onExportClick.
        exportDialog = ExportDialog(requireActivity()).apply {
            dateFrom = from
            dateTo = to
            count = eventCount
            positiveCallback = { excelFormat, fromDate, toDate -> presenter.onExportClick(excelFormat, fromDate, toDate) }
            dateCallback = { f, t -> presenter.updateExportCount(f, t) }
        }
    }

    override fun updateExportCount(count: Int) {
        // Does nothing if no export dialog has been created yet.
        exportDialog?.count = count
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with an empty list that updateAlerts fills. The method references capture the
        // current presenter instance, so row buttons call it directly rather than going through
        // this view.
        alertsAdapter = AlertsListAdapter(ArrayList(), presenter::onMuteClick, presenter::onAfcClick)
        with(binding) {
            filter.setOnClickListener { presenter.onFilterClick() }
            btnSave.setOnClickListener { presenter.onSaveClick() }
            alertsList.adapter = alertsAdapter
            alertsList.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is bound in onResume and unbound in onPause, so it can only drive this
        // view while the fragment is in the foreground. The main pager resumes only the tab shown,
        // so this is also when the alerts count as read.
        presenter.bind(this)
        presenter.onVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        presenter.onVisibility(false)
        presenter.unbind()
    }

    override fun showSaveDialog() {
        // The dialog is not cancelable, so back press or an outside tap cannot close it while
        // saving; only hideSaveDialog does.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.saving)
            .setCancelable(false)
            .show()
            .also { dialog = it }
    }

    override fun hideSaveDialog() {
        dialog?.dismiss()
    }

    /**
     * isShown swaps the list and save button for the placeholder, and filter picks the message.
     * For example, (true, true) hides the icon and says nothing matches the filter, while (true,
     * false) shows the icon with the plain empty message. When isShown is false, the filter flag
     * is ignored.
     */
    override fun showEmptyPlaceholder(isShown: Boolean, filter: Boolean) {
        if (isShown) {
            binding.emptyPlaceholder.monitorContainerPlaceholderEmpty.visibility = View.VISIBLE
            binding.alertsList.visibility = View.GONE
            binding.btnSave.visibility = View.GONE
            if (filter) {
                binding.emptyPlaceholder.ivIcon.visibility = View.GONE
                binding.emptyPlaceholder.tvNote.setText(R.string.no_match_filter)
            } else {
                binding.emptyPlaceholder.ivIcon.visibility = View.VISIBLE
                binding.emptyPlaceholder.tvNote.setText(R.string.alerts_empty_message)
            }
        } else {
            binding.emptyPlaceholder.monitorContainerPlaceholderEmpty.visibility = View.GONE
            binding.alertsList.visibility = View.VISIBLE
            binding.btnSave.visibility = View.VISIBLE
        }
    }

    override fun updateAlerts(alerts: List<AlertPOJO>) {
        alertsAdapter.updateAlerts(alerts)
    }

    override fun showMessage(msgRes: Int) {
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Forwards visibility only once the view exists, so hints delivered before onCreateView
        // are dropped.
        if (view != null) presenter.onVisibility(isVisibleToUser)
    }

    /**
     * Each checkbox maps to a fixed filter code, and the same pairs are used to preload the boxes
     * and to read them back; faultValve maps to 7 and faultInput to 6.
     */
    override fun openFilterDialog(filters: List<Int>, searchPhrase: String) {
        val dialogView = View.inflate(context, R.layout.dialog_alerts_filter, null)
        // This local binding shadows the fragment's binding for the rest of the method.
        val binding = DialogAlertsFilterBinding.bind(dialogView)
        with(binding) {
            search.setText(searchPhrase)
            f1.isChecked = filters.contains(1)
            f2.isChecked = filters.contains(2)
            generalFault.isChecked = filters.contains(3)
            faultRf.isChecked = filters.contains(4)
            faultSame.isChecked = filters.contains(5)
            faultValve.isChecked = filters.contains(7)
            faultInput.isChecked = filters.contains(6)
            faultNoConnection.isChecked = filters.contains(0)
        }
        AlertDialog.Builder(requireContext(), R.style.DefaultDialog)
            .setView(binding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                val filter = arrayListOf<Int>()
                with(binding) {
                    if (f1.isChecked) filter.add(1)
                    if (f2.isChecked) filter.add(2)
                    if (generalFault.isChecked) filter.add(3)
                    if (faultRf.isChecked) filter.add(4)
                    if (faultSame.isChecked) filter.add(5)
                    if (faultValve.isChecked) filter.add(7)
                    if (faultInput.isChecked) filter.add(6)
                    if (faultNoConnection.isChecked) filter.add(0)
                }
                presenter.setFilter(filter, binding.search.text.toString())
            }
            .setNegativeButton(R.string.reset_filter) { _, _ ->
                presenter.clearFilter()
            }
            .show()
    }

    override fun presenterClass(): Class<AlertsPresenter> {
        // Must match the type argument given to BaseFragmentWithBasePresenter.
        return AlertsPresenter::class.java
    }

}
