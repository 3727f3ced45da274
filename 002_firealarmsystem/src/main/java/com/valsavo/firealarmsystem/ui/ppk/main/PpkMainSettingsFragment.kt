/*
 * Drives the settings screen for one fire control unit, chosen by the afcId and stickId arguments,
 * as the passive view of a PpkMainSettingsPresenter. Every button and switch forwards to a
 * presenter method, and the presenter pushes state back through the PpkMainSettingsView overrides
 * that fill text, colours and lists. Inputs, valves and radio inflaters use plain adapters; RF
 * groups use an expandable grid whose group headers span the full row. The presenter must be
 * assigned through attachPresenter before onViewCreated, which wires everything and then calls
 * bind; onDestroyView releases the wrapped RF adapter and unbinds.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.FragmentPpkMainSettingsBinding
import com.valsavo.firealarmsystem.module.input.Input
import com.valsavo.firealarmsystem.module.ri.Ri
import com.valsavo.firealarmsystem.module.valve.Valve
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter
import com.valsavo.firealarmsystem.ui.stringDialog
import timber.log.Timber

class PpkMainSettingsFragment : BaseFragment(), PpkMainSettingsView {

    /**
     * Holds the view binding between onCreateView and the end of the view's life; reading binding
     * while this is null throws.
     */
    private var _binding: FragmentPpkMainSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * Read lazily, so the arguments bundle newInstance puts in place must exist by first use, or
     * requireArguments throws.
     */
    private val afcId: Int by lazy {
        requireArguments().getInt(AFC_ID)
    }

    private val stickId: Int by lazy {
        requireArguments().getInt(STICK_ID)
    }

    private lateinit var inputsAdapter: MainInputsAdapter
    private lateinit var valveAdapter: ValvesAdapter
    private lateinit var riAdapter: RadioInflaterAdapter

    private lateinit var rfAdapter: RFAdapter

    // Expandable Item Manager
    private lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    /**
     * The adapter the RecyclerView actually sees: rfAdapter wrapped by the expandable item
     * manager, which also answers view types for span sizing.
     */
    private lateinit var wrappedAdapter: RecyclerView.Adapter<*>

    /**
     * Kept so hideSaveDialog can dismiss the progress dialog that showSaveDialog opened.
     */
    private var dialog: AlertDialog? = null

    /**
     * Lateinit: any listener or adapter built below that touches it throws
     * UninitializedPropertyAccessException if attachPresenter has not assigned it yet.
     */
    private lateinit var presenter: PpkMainSettingsPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPpkMainSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refresh.setOnClickListener {
            presenter.refresh()
        }

        binding.ivBack.setOnClickListener { presenter.onBackPressed() }

        binding.ppkNext.setOnClickListener { presenter.nextAfc() }
        binding.ppkPrev.setOnClickListener { presenter.prevAfc() }

        binding.tvAutoMode.setOnClickListener { presenter.onAutoClick() }
        binding.tvAutoModeHeader.setOnClickListener { presenter.onAutoClick() }

        // isChecked is read inside the click handler, so it already holds the state after the
        // user's toggle.
        binding.switchSound.setOnClickListener {
            presenter.onSoundClick(binding.switchSound.isChecked)
        }

        binding.tvStart.setOnClickListener { presenter.onStartClick() }
        binding.tvStop.setOnClickListener { presenter.onStopClick() }

        binding.settings.setOnClickListener { presenter.openSettings() }

        binding.btnSave.setOnClickListener { presenter.onSaveClick() }
        binding.btnLoad.setOnClickListener { presenter.onLoadClick() }

        binding.btnSaveRf.setOnClickListener { presenter.onRfSaveClick() }

        binding.tvFault.setOnClickListener { presenter.onFaultClick() }

        binding.addRf.setOnClickListener { presenter.onAddRfClick() }

        // inputs / valves
        inputsAdapter = MainInputsAdapter(requireContext(), presenter::onInputClick)
        // Item clicks go through bound references to presenter methods, so the adapters call
        // whatever presenter instance is held at this moment.
        valveAdapter = ValvesAdapter(requireContext(), presenter::onValveClick)
        riAdapter = RadioInflaterAdapter(requireContext())

        binding.mainInputs.adapter = inputsAdapter

        binding.valves.adapter = valveAdapter

        binding.radioInflaters.adapter = riAdapter


        //radio fire


        mRecyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(
            savedInstanceState?.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER)
        )
        // Restores expanded and collapsed groups from the saved bundle when there is one; with no
        // saved state every group starts expanded.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true)
        val rfColumns = resources.getInteger(R.integer.rf_columns)
        // The cast requires the presenter to implement RFAdapter.ClickListener; otherwise this
        // line throws ClassCastException.
        rfAdapter = RFAdapter(requireContext(), presenter as RFAdapter.ClickListener)
        wrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(rfAdapter)

        val gridLayoutManager = GridLayoutManager(context, rfColumns)
        // group headers (negative view types) span the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Asks the wrapper, not rfAdapter, because positions here count headers and
                // children together. With rfColumns = 3 a header takes all 3 spans and each child
                // takes 1, so three children share a row.
                val type = wrappedAdapter.getItemViewType(position)
                return if (type < 0) rfColumns else 1
            }
        }

        binding.rf.layoutManager = gridLayoutManager
        binding.rf.adapter = wrappedAdapter

        // Attaching after the layout manager and adapter are set lets the manager handle group
        // expand and collapse on this list.
        mRecyclerViewExpandableItemManager.attachRecyclerView(binding.rf)

        // Starts in the colour of position 0, the all-RF filter, so the selector matches before
        // any click.
        binding.allFireSwitcher.setSelectorColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.state_ok
            )
        )

        // Position 0 subscribes to all RF devices, position 1 to fire-only; the selector colour
        // changes with the choice so the filter can be seen.
        binding.allFireSwitcher.setOnClickedButtonListener { pos ->
            when (pos) {
                0 -> {
                    presenter.subscribeAllRf()
                    binding.allFireSwitcher.setSelectorColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.state_ok
                        )
                    )
                }
                1 -> {
                    presenter.subscribeFireRf()
                    binding.allFireSwitcher.setSelectorColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.state_alarm_1
                        )
                    )
                }
            }
        }

        // Bound last, so by the time the presenter pushes state every adapter and view the update
        // methods use is ready.
        presenter.bind(this)
    }


    override fun showNoConnection(show: Boolean) {
        binding.noConnection.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setRfSwitch(state: Boolean) {
        val pos = if (state) 1 else 0

        // Returns early when the switcher already shows the requested filter. Example: state =
        // true with position 1 changes nothing; state = true with position 0 moves it to 1 and
        // recolours it.
        if ((binding.allFireSwitcher.position == 1) == state) return

        binding.allFireSwitcher.position = pos

        // Recolours by the position actually set, the same colours a click would choose.
        when (binding.allFireSwitcher.position) {
            0 -> binding.allFireSwitcher.setSelectorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.state_ok
                )
            )
            1 -> binding.allFireSwitcher.setSelectorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.state_alarm_1
                )
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the expandable wrapper chain so it no longer refers to rfAdapter once the view
        // is gone.
        WrapperAdapterUtils.releaseAll(wrappedAdapter)

        presenter.unbind()
    }

    override fun lock(lock: Boolean) {
        // Lock turns off item clicks in every list, the mode toggles and the sound switch; start,
        // stop, save and the other buttons are not touched here.
        inputsAdapter.lock(lock)
        valveAdapter.lock(lock)
        rfAdapter.lock = lock

        binding.tvAutoMode.isEnabled = !lock
        binding.tvAutoModeHeader.isEnabled = !lock

        // Uses isClickable rather than isEnabled, so the switch keeps its look while ignoring
        // taps.
        binding.switchSound.isClickable = !lock
    }

    override fun updateAlert(alert: PpkMainSettingsView.FireAlert) {
        // Both alarm labels are shown first and hidden again only in the else branch for alerts
        // not listed here.
        binding.tvAlarm.visibility = View.VISIBLE
        binding.tvAlarmNote.visibility = View.VISIBLE
        // The level (f1 or f2) picks the main text and local or remote picks the note, giving four
        // pairings.
        when (alert) {
            PpkMainSettingsView.FireAlert.Fire2Remote
                -> {
                binding.tvAlarm.setText(R.string.state_f2)
                binding.tvAlarmNote.setText(R.string.fire_remote)
            }

            PpkMainSettingsView.FireAlert.Fire1Remote
                -> {
                binding.tvAlarm.setText(R.string.state_f1)
                binding.tvAlarmNote.setText(R.string.fire_remote)
            }

            PpkMainSettingsView.FireAlert.Fire2Local
                -> {
                binding.tvAlarm.setText(R.string.state_f2)
                binding.tvAlarmNote.setText(R.string.fire_local)
            }

            PpkMainSettingsView.FireAlert.Fire1Local
                -> {
                binding.tvAlarm.setText(R.string.state_f1)
                binding.tvAlarmNote.setText(R.string.fire_local)
            }

            else -> {
                // Any other alert value means no fire, so both labels leave the layout.
                binding.tvAlarm.visibility = View.GONE
                binding.tvAlarmNote.visibility = View.GONE
            }
        }
    }

    override fun updateFault(fault: Int) {
        // fault is a string resource id, and a negative value means no fault, which hides the
        // label.
        if (fault < 0) {
            binding.tvFault.visibility = View.GONE
        } else {
            // setText with an Int resolves a string resource, so a non-negative value must be a
            // valid resource id.
            binding.tvFault.setText(fault)
            binding.tvFault.visibility = View.VISIBLE
        }
    }

    override fun updateName(name: String) {
        binding.tvName.text = name
        // Listeners are set again on each update so the dialog opens filled with the newest name.
        binding.ivEditName.setOnClickListener {
            showNameDialog(name)
        }
        binding.tvName.setOnClickListener {
            showNameDialog(name)
        }
    }

    private fun showNameDialog(name: String) {
        // The entered text goes straight to presenter.setNewName; the label itself changes only
        // when the presenter calls updateName again.
        stringDialog(
            getString(R.string.name),
            { presenter.setNewName(it) },
            name
        )
    }

    override fun updateMainVoltage(voltage: Float) {
        // A negative voltage marks a fault reading and shows the fault text in the fault colour
        // instead of a number.
        if (voltage < 0.0) {
            binding.tvMainVoltage.text = getString(R.string.main_voltage_fault)
            binding.tvMainVoltage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.state_fault
                )
            )
        } else {
            binding.tvMainVoltage.text = getString(R.string.main_voltage_fmt, voltage)
            binding.tvMainVoltage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.state_ok
                )
            )
        }
    }

    override fun updateReserveVoltage(voltage: Float) {
        // Same rule as the main voltage: negative means fault, otherwise the formatted value in
        // the ok colour.
        if (voltage < 0.0) {
            binding.tvReserveVoltage.text = getString(R.string.reserve_voltage_fault)
            binding.tvReserveVoltage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.state_fault
                )
            )
        } else {
            binding.tvReserveVoltage.text = getString(R.string.reserve_voltage_fmt, voltage)
            binding.tvReserveVoltage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.state_ok
                )
            )
        }
    }

    override fun updateAutoMode(mode: Int) {
        // Mode 0 is automatic, 1 manual, 2 the third mode; any other value leaves the label as it
        // was.
        when (mode) {
            0 -> {
                binding.tvAutoMode.setText(R.string.auto)
                binding.tvAutoMode.setTextColor(getColor(requireContext(), State.On))
            }
            1 -> {
                binding.tvAutoMode.setText(R.string.manual)
                binding.tvAutoMode.setTextColor(getColor(requireContext(), State.Fault))
            }
            2 -> {
                binding.tvAutoMode.setText(R.string.hack)
                binding.tvAutoMode.setTextColor(getColor(requireContext(), State.Fire))
            }
        }
    }

    override fun showAutoDialog(register: Register) {
        // Option order matches the mode numbers updateAutoMode reads, and the chosen value comes
        // back through updateAutoMode so the label updates at once.
        RequestBuilder.showModeDialog(
            requireContext(),
            R.string.mode,
            intArrayOf(R.string.auto, R.string.manual, R.string.hack),
            afcId, 0, false,
            register.register,
            this@PpkMainSettingsFragment::updateAutoMode
        )
    }

    override fun updateSoundOn(isOn: Boolean) {
        // Setting isChecked from code does not fire the click listener, so a presenter update does
        // not loop back into onSoundClick.
        binding.switchSound.isChecked = isOn
        binding.switchSound.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isOn) R.color.state_ok else R.color.state_neutral
            )
        )
    }

    override fun showSaveDialog() {
        // Not cancelable, so the dialog stays until hideSaveDialog dismisses it.
        dialog = AlertDialog.Builder(context)
            .setMessage(R.string.saving)
            .setCancelable(false)
            .show()
    }

    override fun hideSaveDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    override fun setSerial(serial: String) {
        Timber.d("Serial PpkMainSettingsFragment %s", serial)
        try {
            // A value that does not parse as a Long ends in the catch branch and shows a question
            // mark.
            val value = serial.toLong()
            // negative values are unsigned 32-bit serials
            binding.tvAfcSerial.text =
                getString(R.string.serial_number) + ": " + (if (value < 0) (serial.toInt() + 0x100000000L).toString() else serial)
        } catch (e: Exception) {
            // Example for the branch above: "-1" parses to -1, and -1 + 0x100000000 gives
            // 4294967295 as the shown serial. A negative value outside Int range throws in toInt
            // and also lands here.
            binding.tvAfcSerial.text = getString(R.string.serial_number) + ": ?"
            e.printStackTrace()
        }
    }

    override fun setCanId(canId: String) {
        // The CAN id is shown as given, with only the title prefix added.
        binding.tvCanId.text = getString(R.string.can_id_title) + ": " + canId
    }

    override fun toast(mes: Int) {
        Toast.makeText(requireContext(), mes, Toast.LENGTH_SHORT).show()
    }

    override fun updateInputs(inputs: List<Input>) {
        // Each update hands the full list to the adapter.
        inputsAdapter.update(inputs)
    }

    override fun updateValves(valves: List<Valve>) {
        valveAdapter.update(valves)
    }

    override fun updateRis(data: List<Ri>) {
        riAdapter.setData(data)
    }

    override fun updateRF(reading: Boolean, data: List<RFAdapter.RfGroup>) {
        // reading shows the progress bar while RF data is still loading; the data passed so far is
        // shown meanwhile.
        rfAdapter.setData(data)
        binding.rfProgress.visibility = if (reading) View.VISIBLE else View.GONE
    }

    override fun attachPresenter() {
        // Reuses a restored presenter when it has the right type, keeping its state; otherwise
        // builds a new one from the fragment arguments.
        val restoredPresenter = restorePresenter()
        if (restoredPresenter is PpkMainSettingsPresenter)
            presenter = restoredPresenter
        else
            presenter = PpkMainSettingsPresenter(afcId, stickId)
    }

    override fun getPresenter(): PpkMainSettingsPresenter {
        return presenter
    }

    companion object {

        /**
         * Argument keys that newInstance writes and the lazy ids read back.
         */
        const val AFC_ID = "afc_id"
        const val STICK_ID = "stick_id"
        private const val SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager"

        /**
         * Callers should create the fragment here so afcId and stickId find their arguments;
         * complexId is stored under AFC_ID.
         */
        fun newInstance(complexId: Int, stickId: Int): PpkMainSettingsFragment =
            PpkMainSettingsFragment().apply {
                arguments = Bundle()
                    .apply {
                        putInt(AFC_ID, complexId)
                        putInt(STICK_ID, stickId)
                    }
            }
    }
}
