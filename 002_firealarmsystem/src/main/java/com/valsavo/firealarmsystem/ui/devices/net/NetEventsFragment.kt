/*
 * Shows one network's events in a grid and passes clicks and menu choices to a NetEventsPresenter.
 * The network id comes from newInstance. attachPresenter reuses a restored presenter when it can.
 * The presenter is bound to this view only from onResume to onPause, and it sends back event
 * lists, progress, cancel-button state and current-PPK state through the INetEvents methods. The
 * settings menu scans names, downloads names from a chosen PPK, or clears names, and the chained
 * PPK dialogs send the chosen can number to the presenter.
 */
package com.valsavo.firealarmsystem.ui.devices.net

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.databinding.EventListBinding
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.utils.argNotNull

class NetEventsFragment : BaseFragment(), INetEvents {

    companion object {

        private const val CAN_ETH_ID = "can_eth_id"

        /**
         * Stores stick in the arguments bundle, where canEthId reads it back, including after the
         * fragment is recreated.
         */
        fun newInstance(stick: Int): NetEventsFragment {
            val args = Bundle()
            args.putInt(CAN_ETH_ID, stick)
            val fragment = NetEventsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var presenter: NetEventsPresenter

    private val canEthId: Int by argNotNull(CAN_ETH_ID)

    private var _binding: EventListBinding? = null
    /**
     * Throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * The lambdas read presenter only when an item is clicked, so the lateinit presenter must be
     * attached by then; ppkDialogListener gets a title and the event's active PPKs for a dialog.
     */
    private val adapter = EventAdapter(
            listener = {
                presenter.onEventClick(it)
            },
            ppkDialogListener = { title, list ->
                showActivePpkListDialog(title, list)
            }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        _binding = EventListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column count comes from a resource, so it can differ between screen configurations.
        binding.eventsList.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.event_columns))
        binding.eventsList.adapter = adapter

        binding.gotoList.setOnClickListener { presenter.onGoClick() }
        binding.goDevices.setOnClickListener { presenter.onGoDeviceClick() }
        binding.eventSettings.setOnClickListener { eventSettingsDialog.show() }
        binding.cancelEventNamesLoad.setOnClickListener { presenter.cancelScan() }
    }

    override fun updateEvents(list: List<UiEvent>) {
        adapter.submitList(list)
    }

    override fun cancelButton(show: Boolean) {
        binding.cancelEventNamesLoad.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showCurrentPpk(show: Boolean) {
        binding.currentPpk.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun currentPpkName(name: String) {
        binding.currentPpk.text = "Сканирую ППК: $name"
    }

    override fun onResume() {
        super.onResume()
        // Binding here and unbinding in onPause means the presenter can use this view only while
        // the fragment is resumed.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    /**
     * Built on the first tap because requireActivity() needs an attached fragment; positions 0, 1
     * and 2 follow the order of the item list.
     */
    private val eventSettingsDialog by lazy {
        MaterialDialog.Builder(requireActivity())
                .items(listOf("Сканировать имена событий", "Скачать имена событий с ППК", "Очистить имена событий"))
                .autoDismiss(true)
                .itemsCallback { _, _, position, _ ->
                    when (position) {
                        0 -> presenter.scanAllNames()
                        1 -> presenter.showPpkListDialog()
                        2 -> presenter.clearAllNames()
                    }
                }
                .build()
    }

    /**
     * Names are listed in list order, so the picked position indexes back into list; for example,
     * position 1 sends list[1].can to the confirmation dialog.
     */
    override fun showPpkListDialog(list: List<AFC>) {
        MaterialDialog.Builder(requireActivity()).run {
            items(list.map { it.name })
            autoDismiss(true)
            itemsCallback { _, _, position, _ -> showPpkLoadDialog(list[position].name, list[position].can) }
            show()
        }
    }

    /**
     * Only the positive button starts scanNamesForCan for the chosen can; the negative button just
     * closes the dialog.
     */
    private fun showPpkLoadDialog(name: String, can: Int) {
        MaterialDialog.Builder(requireActivity()).run {
            content("Вы действительно хотите загрузить названия событий с ППК $name?")
            autoDismiss(true)
            onPositive { _, _ -> presenter.scanNamesForCan(can) }
            onNegative { dialog, _ -> dialog.dismiss() }
            positiveText("ДА")
            negativeText("НЕТ")
            show()
        }
    }

    /**
     * Lists the PPK names with only a close button; picking a name does nothing.
     */
    private fun showActivePpkListDialog(name: String, list: List<UiEventPpk>) {
        MaterialDialog.Builder(requireActivity()).run {
            title(name)
            titleColor(ContextCompat.getColor(requireActivity(), R.color.black_87))
            items(list.map { it.name })
            autoDismiss(true)
            onNegative { dialog, _ -> dialog.dismiss() }
            negativeText("ЗАКРЫТЬ")
            show()
        }
    }

    override fun showScanningInProgressMessage() {
        Toast.makeText(requireContext(), "Идет сканирование. Пожалуйста, подождите.", Toast.LENGTH_SHORT).show()
    }

    override fun attachPresenter() {
        val p = restorePresenter()
        // Keeps the restored presenter only if it is a NetEventsPresenter; otherwise creates a new
        // one for canEthId.
        presenter = if (p is NetEventsPresenter) p else NetEventsPresenter(canEthId)
    }

    override fun getPresenter(): IPresenter<out IView> = presenter
}
