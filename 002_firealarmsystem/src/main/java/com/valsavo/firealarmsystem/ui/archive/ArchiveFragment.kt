/*
 * Displays a paged list of archived events and forwards each tap, scroll-to-end and dialog result
 * to ArchivePresenter, which answers through the ArchiveView methods implemented here. The
 * presenter is bound in onResume and unbound in onPause. Filter, object filter, statistics and
 * export each open a dialog built here, and the user's choices go back as presenter calls. Two
 * lazily built modal dialogs cover waiting and saving, and updateProgress drives the save dialog's
 * bar.
 */
package com.valsavo.firealarmsystem.ui.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.DialogArchiveFilterBinding
import com.valsavo.firealarmsystem.databinding.ResolvedAlertsBinding
import com.valsavo.firealarmsystem.module.archive.ArchiveExportInteractor
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.ExportDialog
import com.valsavo.firealarmsystem.utils.EndlessRecyclerViewScrollListener

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Показывает список событий объекта
 */
class ArchiveFragment : BaseFragmentWithBasePresenter<ArchivePresenter>(), ArchiveView {

    /**
     * Set in onCreateView; binding throws a NullPointerException if read before that, so the view
     * methods below rely on the view already being created.
     */
    private var _binding: ResolvedAlertsBinding? = null
    private val binding get() = _binding!!

    /**
     * Holds the last dialog built by showExportDialog so updateExportCount can change its count;
     * while it is null, that update is skipped.
     */
    private var exportDialog: ExportDialog? = null

    /**
     * Created with the fragment rather than the view; a tap on a row passes that row's item to
     * presenter.onEventClick.
     */
    private val adapter = ArchiveEventAdapter { item -> presenter.onEventClick(item) }

    /**
     * Built on first use with requireActivity(), so first use must happen while attached. The bar
     * is determinate, and its starting maximum of 100 is replaced by the record count in
     * updateProgress. Neither back nor an outside tap closes it.
     */
    private val saveProgressDialog by lazy {
        MaterialDialog.Builder(requireActivity())
            .progress(false, 100)
            .content("Идет сохранение...")
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .build()
    }

    /**
     * Indeterminate spinner, opened and closed only through showProgressDialog; it cannot be
     * cancelled, so it stays until the presenter asks to hide it.
     */
    private val progressDialog by lazy {
        MaterialDialog.Builder(requireActivity())
            .progress(true, 1000000)
            .content("Подождите")
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .build()
    }

    override fun presenterClass(): Class<ArchivePresenter> {
        return ArchivePresenter::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ResolvedAlertsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setSelectedFilter(selected: Boolean) {
        binding.resetFilter.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun showStatDialog(lines: Int, firstEvent: String) {
        // Swaps back the statistic button and spinner that the statistic click handler swapped, so
        // the button returns once the data arrives.
        binding.statistic.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        // Groups digits by three with a space and drops fractions, so lines = 1234567 is shown as
        // "1 234 567".
        val formatter = DecimalFormat()
        val symbols = DecimalFormatSymbols()
        symbols.groupingSeparator = ' '
        formatter.decimalFormatSymbols = symbols
        formatter.groupingSize = 3
        formatter.maximumFractionDigits = 0

        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val textView = TextView(context).apply {
            setPadding(42, 32, 42, 0)
            textSize = 20f
            text = getString(R.string.archive_stat_format, firstEvent, formatter.format(lines))
        }
        builder.setView(textView)
            .setNegativeButton(R.string.common_close, null)
            .show()
    }

    /**
     * Обновляем данные архива
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            presenter.refresh()
        }
    }

    override fun showExportDialog(from: Long, to: Long, eventCount: Int) {
        // Stored before anything else so later count updates find it. Changing dates asks
        // presenter.updateExportCount, and confirming passes the format and range to
        // presenter.onExportClick.
        exportDialog = ExportDialog(requireActivity()).apply {
            dateFrom = from
            dateTo = to
            count = eventCount
            positiveCallback = { format, startDate, endDate -> presenter.onExportClick(format, startDate, endDate) }
            dateCallback = { startDate, endDate -> presenter.updateExportCount(startDate, endDate) }
        }
    }

    override fun updateExportCount(count: Int) {
        // Refreshes the count shown in the open export dialog after its date range changes.
        exportDialog?.count = count
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            objectsFilter.setOnClickListener {
                presenter.onObjectFilterClick()
            }
            filter.setOnClickListener {
                presenter.onFilterClick()
            }
            resetFilter.setOnClickListener {
                presenter.clearFilter()
            }
            btnSave.setOnClickListener {
                presenter.onSaveClick()
            }
            statistic.setOnClickListener {
                presenter.onStatClick()
                // Shows the spinner in place of the button while statistics load; showStatDialog
                // undoes both changes.
                progress.visibility = View.VISIBLE
                statistic.visibility = View.GONE
            }

            val layoutManager = LinearLayoutManager(context)
            alertsList.adapter = adapter
            alertsList.layoutManager = layoutManager
            // When the endless listener reports the end of the list, the presenter is asked for
            // the next page; page and totalItemsCount are not passed on.
            alertsList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    presenter.loadPage()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached only while resumed, so view callbacks arrive between onResume
        // and onPause. The main pager resumes only the tab shown, so the archive refreshes there.
        presenter.bind(this)
        presenter.refresh()
    }

    override fun onPause() {
        super.onPause()
        // Undoes the bind made in onResume.
        presenter.unbind()
    }

    override fun showSaveDialog() {
        saveProgressDialog.show()
    }

    override fun hideSaveDialog() {
        // hide keeps the lazily built dialog, so the next showSaveDialog reuses the same instance.
        saveProgressDialog.hide()
    }

    override fun showProgressDialog(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.hide()
        }
    }

    override fun updateProgress(progress: ArchiveExportInteractor.SaveProgress) {
        // Example: count 500 and loadedCount 120 give text with both totals, a bar maximum of 500
        // and a bar position of 120.
        val message = """
            Всего записей: ${progress.count}
            Записей выгружено: ${progress.loadedCount}
        """.trimIndent()
        saveProgressDialog.setContent(message)
        saveProgressDialog.setMaxProgress(progress.count)
        saveProgressDialog.setProgress(progress.loadedCount)
    }


    /**
     * When isShown is true, the placeholder replaces the list and save button. The filter flag
     * picks the note: with a filter, the no-match text appears without the icon; without one, the
     * empty-archive text appears with the icon. When isShown is false, the list and save button
     * show again.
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

    override fun openFilterDialog(filters: List<Int>, searchPhrase: String) {
        // Inflated with a null parent on each call, so every dialog gets fresh views.
        val dialogBinding = DialogArchiveFilterBinding.bind(View.inflate(context, R.layout.dialog_archive_filter, null))
        // Starts with the current phrase; its text is sent to presenter.setFilter along with the
        // codes.
        val textSearch = dialogBinding.search.apply {
            setText(searchPhrase)
        }
        // Each checkbox is paired with one integer code and starts checked when filters contains
        // that code; the Save handler below reads the same code back for the same box.
        val checkBoxF1 = dialogBinding.f1.apply {
            isChecked = filters.contains(1)
        }
        val checkBoxF2 = dialogBinding.f2.apply {
            isChecked = filters.contains(2)
        }
        val checkBoxGF = dialogBinding.generalFault.apply {
            isChecked = filters.contains(3)
        }
        val checkBoxFRF = dialogBinding.faultRf.apply {
            isChecked = filters.contains(4)
        }
        val fault3 = dialogBinding.faultSame.apply {
            isChecked = filters.contains(5)
        }
        val faultValve = dialogBinding.faultValve.apply {
            isChecked = filters.contains(7)
        }
        val fault1 = dialogBinding.faultInput.apply {
            isChecked = filters.contains(6)
        }

        val faultNoConnection = dialogBinding.faultNoConnection.apply {
            isChecked = filters.contains(0)
        }

        val checkBoxArmOn = dialogBinding.armOn.apply {
            isChecked = filters.contains(11)
        }
        val checkBoxArmOff = dialogBinding.armOff.apply {
            isChecked = filters.contains(12)
        }

        // The negative button clears every filter rather than only closing the dialog.
        AlertDialog.Builder(requireContext(), R.style.DefaultDialog)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                val newCheckedEvents: ArrayList<Int> = arrayListOf()
                // Codes are added in the order of the boxes, not in numeric order, so checking f2
                // and armOff yields [2, 12]; with no box checked, an empty list is sent.
                if (checkBoxF1.isChecked) {
                    newCheckedEvents.add(1)
                }
                if (checkBoxF2.isChecked) {
                    newCheckedEvents.add(2)
                }
                if (checkBoxGF.isChecked) {
                    newCheckedEvents.add(3)
                }
                if (checkBoxFRF.isChecked) {
                    newCheckedEvents.add(4)
                }
                if (fault3.isChecked) {
                    newCheckedEvents.add(5)
                }
                if (faultValve.isChecked) {
                    newCheckedEvents.add(7)
                }
                if (fault1.isChecked) {
                    newCheckedEvents.add(6)
                }
                if (faultNoConnection.isChecked) {
                    newCheckedEvents.add(0)
                }
                if (checkBoxArmOn.isChecked) {
                    newCheckedEvents.add(11)
                }
                if (checkBoxArmOff.isChecked) {
                    newCheckedEvents.add(12)
                }
                presenter.setFilter(newCheckedEvents, textSearch.text.toString())
            }
            .setNegativeButton(R.string.reset_filter) { _, _ ->
                presenter.clearFilter()
            }
            .show()
    }

    override fun openObjectFilterDialog(objects: List<String>) {
        // Every object starts unchecked, so earlier object choices are not shown again.
        val checkedItems = BooleanArray(size = objects.size) { false }
        AlertDialog.Builder(requireActivity())
            .setMultiChoiceItems(objects.toTypedArray(), checkedItems) { _, _, _ -> }
            .setPositiveButton(R.string.save) { dialogInterface, _ ->
                val dialog = dialogInterface as AlertDialog
                // The ListView keeps track of the checks itself, so the empty item listener is
                // enough; checkedItemPositions maps each position in objects to its checked state.
                val checked = dialog.listView.checkedItemPositions
                presenter.filterByObjects(checked)
            }
            .setNegativeButton(R.string.reset_filter) { _, _ ->
                presenter.clearFilter()
            }
            .show()
    }

    override fun updateArchive(archive: List<UiArchiveEvent>) {
        // Hands the adapter the list to display in place of its current contents.
        adapter.submitList(archive)
    }

    override fun showMessage(msgRes: Int) {
        // msgRes is a string resource id, shown briefly.
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show()
    }
}
