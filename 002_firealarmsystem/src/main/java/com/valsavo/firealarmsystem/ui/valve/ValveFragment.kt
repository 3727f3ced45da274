/*
 * Shows one valve's status and settings and turns the user's edits into presenter calls. The valve
 * is picked by three Int arguments that newInstance stores and the delegate providers read back.
 * Control runs in a loop. A tap opens a dialog or flips a switch, the result goes to
 * ValvePresenter, and the presenter pushes values back through the ValveView show and activate
 * methods. Those show methods also re-register click listeners, so each dialog opens pre-filled
 * with the latest value. The presenter must be assigned in attachPresenter before onViewCreated
 * binds it, and it is unbound in onDestroyView.
 */
package com.valsavo.firealarmsystem.ui.valve

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.ValveViewBinding
import com.valsavo.firealarmsystem.module.valve.ValveConstants
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.confirmDialog
import com.valsavo.firealarmsystem.ui.floatDialog
import com.valsavo.firealarmsystem.ui.intDialog
import com.valsavo.firealarmsystem.ui.listDialog
import com.valsavo.firealarmsystem.ui.stringDialog
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.utils.LazyProvider

import kotlin.reflect.KProperty

/**
 * Carries no valve data of its own. It caches only valveState and valveError, which decide the
 * text and colour of the shared tvFault line.
 */
class ValveFragment : BaseFragment(), ValveView {

    private var _binding: ValveViewBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in attachPresenter. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ValvePresenter

    /**
     * Each value is read lazily from the fragment arguments on first access, under the same keys
     * newInstance writes. A missing key with no default throws at that first read.
     */
    private val canEthId: Int by CanEthIdProvider(CAN_ETH_ID)
    private val can: Int by CanProvider(CAN)
    private val slot: Int by SlotProvider(SLOT)

    /**
     * -1 means no state or error has been received yet. Valid errors are 1..11, so valveError > 0
     * only after a real error was shown.
     */
    private var valveState = -1
    private var valveError = -1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves it to the fragment system to add the root view to
        // the container.
        _binding = ValveViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before any listener exists, so no click can reach an unbound presenter.
        presenter.bind(this)
        // A switch toggles itself before its click listener runs, so isChecked here is the new
        // state the user asked for.
        binding.switchManual.setOnClickListener { presenter.onManualChecked(binding.switchManual.isChecked) }
        binding.valveSettings?.switchControl?.setOnClickListener { presenter.onControlChecked(binding.valveSettings!!.switchControl.isChecked) }
        binding.tvResetFault.setOnClickListener {
            // resetFaults is only handed to confirmDialog as a callback, not called here directly.
            confirmDialog(getString(R.string.reset_faults),
                    { presenter.resetFaults() })
        }
        // on
        binding.valveOn?.tvL1Mode?.setOnClickListener {
            // The same valveLmode array later turns the stored mode back into a label in
            // showValveOnL1, so the dialog's options and the displayed text come from one table.
            listDialog(getString(R.string.l1mode), ValveConstants.valveLmode) { presenter.onSetL1Mode(it) }
        }
        binding.valveOn?.switchL1Control?.setOnClickListener {
            presenter.onL1ControlClick(binding.valveOn?.switchL1Control?.isChecked == true)
        }
        // off
        binding.valveOff?.tvL2Mode?.setOnClickListener {
            listDialog(getString(R.string.l2mode), ValveConstants.valveLmode) { presenter.onSetL2Mode(it) }
        }
        binding.valveOff?.switchL2Control?.setOnClickListener {
            presenter.onL2ControlClick(binding.valveOff?.switchL2Control?.isChecked == true)
        }
        binding.valveSettings.tvWorkMode.setOnClickListener {
            // Offers exactly two options, and the presenter receives the dialog's result for them.
            // The label shown afterwards arrives as a ready string through showWorkMode.
            listDialog(getString(R.string.valve_work_mode), intArrayOf(R.string.close_open, R.string.open_close)) {
                presenter.setWorkMode(it)
            }
        }
        // activation
        binding.valveActivation?.switchF2o?.setOnClickListener {
            presenter.onFO(binding.valveActivation?.switchF2o?.isChecked == true)
        }
        binding.valveActivation?.switchF2e?.setOnClickListener {
            presenter.onFE(binding.valveActivation?.switchF2e?.isChecked == true)
        }
        binding.valveActivation?.switchEvNoFire?.setOnClickListener {
            presenter.onEV(binding.valveActivation?.switchEvNoFire?.isChecked == true)
        }
        binding.valveActivation?.switchEvAndOwnFire?.setOnClickListener {
            presenter.onEFO(binding.valveActivation?.switchEvAndOwnFire?.isChecked == true)
        }
        binding.valveActivation?.switchEvAndExtFire?.setOnClickListener {
            presenter.onEFE(binding.valveActivation?.switchEvAndExtFire?.isChecked == true)
        }
        binding.valveActivation?.switchEo?.setOnClickListener {
            presenter.onEO(binding.valveActivation?.switchEo?.isChecked == true)
        }
        binding.valveActivation?.switchEe?.setOnClickListener {
            presenter.onEE(binding.valveActivation?.switchEe?.isChecked == true)
        }
        binding.valveActivation?.switchAndIOwnFire2?.setOnClickListener {
            presenter.onAndOwnFire2(binding.valveActivation?.switchAndIOwnFire2?.isChecked == true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    /**
     * Listeners are replaced on every call, so the name dialog always starts with the most recent
     * name.
     */
    override fun showValveName(name: String) {
        binding.tvName.text = name
        binding.ivEditName?.setOnClickListener { showNameDialog(name) }
        binding.tvName.setOnClickListener { showNameDialog(name) }
    }

    private fun showNameDialog(name: String) {
        stringDialog(getString(R.string.name),
                { presenter.setName(it) },
                name)
    }

    /**
     * Colour by state: 0 or 1 is neutral, 4 is fault, and any other value is ok. For example, 2
     * gives ok and 0 gives neutral.
     */
    override fun showValveState(state: Int) {
        // Stored before the early return, so the latest state is remembered even while an error
        // hides it.
        valveState = state
        // Nothing in this class sets valveError back, so once an error has been shown, a later
        // state 4 leaves the error text in place. Other states still overwrite it. For example,
        // error 3 followed by state 4 keeps error 3, while error 3 followed by state 2 shows state
        // 2 in the ok colour.
        if (state == 4 && valveError > 0) {
            return
        }
        if (state == 4) {
            binding.tvFault.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_fault))
        } else {
            if (state < 2) {
                binding.tvFault.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_neutral))
            } else {
                binding.tvFault.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_ok))
            }
        }
        // The state value is used directly as an index into valveStates.
        binding.tvFault.setText(ValveConstants.valveStates[valveState])
    }

    override fun showValveError(error: Int) {
        // Values outside 1..11, including 0, are ignored. In that case valveError and the text keep
        // their previous value. For example, error 3 then error 0 leaves error 3 displayed.
        if (error !in 1 until ValveConstants.valveErrors.size) {
            return
        }

        // From here on, state 4 no longer replaces the fault line.
        valveError = error

        binding.tvFault.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_fault))
        // Error codes 1..11 index valveErrors directly.
        binding.tvFault.setText(ValveConstants.valveErrors[valveError])
    }

    /**
     * Formats the number of seconds with the sec_format string resource.
     */
    private fun showSec(view: TextView, sec: Int) {
        view.text = getString(R.string.sec_format, sec)
    }

    /**
     * Setting isChecked from code does not fire the click listeners above, so presenter updates do
     * not echo back to the presenter.
     */
    override fun activateFO(a: Boolean) {
        binding.valveActivation?.switchF2o?.isChecked = a
    }

    override fun activateFE(a: Boolean) {
        binding.valveActivation?.switchF2e?.isChecked = a
    }

    override fun activateEV(a: Boolean) {
        binding.valveActivation?.switchEvNoFire?.isChecked = a
    }

    override fun activateEFO(a: Boolean) {
        binding.valveActivation?.switchEvAndOwnFire?.isChecked = a
    }

    override fun activateEFE(a: Boolean) {
        binding.valveActivation?.switchEvAndExtFire?.isChecked = a
    }

    override fun activateEO(a: Boolean) {
        binding.valveActivation?.switchEo?.isChecked = a
    }

    override fun activateEE(a: Boolean) {
        binding.valveActivation?.switchEe?.isChecked = a
    }

    override fun activateAOF2(a: Boolean) {
        binding.valveActivation?.switchAndIOwnFire2?.isChecked = a
    }

    override fun showValveManual(enabled: Boolean) {
        binding.switchManual.isChecked = enabled
    }

    /**
     * Unlike the listener set in onViewCreated, valveSettings is accessed here without a null
     * check.
     */
    override fun showValveControl(control: Boolean) {
        binding.valveSettings.switchControl.isChecked = control
    }

    /**
     * The dialog allows 1 to 999 and opens with the current value. Each call swaps in a new
     * listener that captures that value.
     */
    override fun showValveOnTime(sec: Int) {
        binding.valveOn.tvTimeOn.setOnClickListener {
            intDialog(getString(R.string.time_on),
                    1, 999, sec) { presenter.onSetTime(it) }
        }
        showSec(binding.valveOn.tvTimeOn, sec)
    }

    override fun showValveOnTimePre(sec: Int) {
        binding.valveOn.tvTimeOnPre.setOnClickListener {
            intDialog(getString(R.string.time_on_pre),
                    1, 999, sec) { presenter.onSetTimePre(it) }
        }
        showSec(binding.valveOn.tvTimeOnPre, sec)
    }

    override fun showValveOnL1(mode: Int) {
        // Indexes valveLmode by mode, the same table the L1 selection dialog lists.
        binding.valveOn.tvL1Mode.setText(ValveConstants.valveLmode[mode])
    }

    override fun showValveOnL1Control(control: Boolean) {
        binding.valveOn.switchL1Control.isChecked = control
    }

    /**
     * Decimal values from 0.1 to 99.9 are accepted, and the dialog starts at the value currently
     * shown.
     */
    override fun showValveOnResistance(r: Float) {
        binding.valveOn.tvResistanceOn.text = getString(R.string.resistance_fmt, r)
        binding.valveOn.tvResistanceOn.setOnClickListener {
            floatDialog(getString(R.string.line_on_control),
                    .1f, 99.9f, r) { presenter.onSetResistance(it) }
        }
    }

    /**
     * The on-delay range is 1 to 999. Compare the off-delay in showValveOffDelay, which allows up
     * to 9999.
     */
    override fun showValveOnDelay(time: Int) {
        binding.valveSettings.tvOnDelay.setOnClickListener {
            intDialog(getString(R.string.delay_on),
                    1, 999, time) { presenter.onSetDelay(it) }
        }
        showSec(binding.valveSettings.tvOnDelay, time)
    }

    /**
     * The off-time range is 1 to 99, narrower than the 1 to 999 allowed for the on-time.
     */
    override fun showValveOffTime(sec: Int) {
        binding.valveOff?.tvTimeOff?.setOnClickListener {
            intDialog(getString(R.string.time_off),
                    1, 99, sec) { presenter.offSetTime(it) }
        }
        // The !! throws if the layout has no valveOff section.
        showSec(binding.valveOff?.tvTimeOff!!, sec)
    }

    override fun showValveOffTimePre(sec: Int) {
        binding.valveOff?.tvTimeOffPre?.setOnClickListener {
            intDialog(getString(R.string.time_on_pre),
                    1, 99, sec) { presenter.offSetTimePre(it) }
        }
        // The !! throws if the layout has no valveOff section.
        showSec(binding.valveOff?.tvTimeOffPre!!, sec)
    }

    override fun showValveOffL2(mode: Int) {
        // Indexes valveLmode by mode, the same table the L2 selection dialog lists.
        binding.valveOff?.tvL2Mode?.setText(ValveConstants.valveLmode[mode])
    }

    override fun showValveOffL2Control(control: Boolean) {
        binding.valveOff?.switchL2Control?.isChecked = control
    }

    override fun showValveOffResistance(r: Float) {
        binding.valveOff?.tvResistanceOff?.text = getString(R.string.resistance_fmt, r)
        binding.valveOff?.tvResistanceOff?.setOnClickListener {
            floatDialog(getString(R.string.line_off_control),
                    .1f, 99.9f, r) { presenter.offSetResistance(it) }
        }
    }

    /**
     * Accepts 1 to 9999, ten times the on-delay's upper bound.
     */
    override fun showValveOffDelay(time: Int) {
        binding.valveSettings.tvOffDelay.setOnClickListener {
            intDialog(getString(R.string.delay_off),
                    1, 9999, time) { presenter.offSetDelay(it) }
        }
        showSec(binding.valveSettings.tvOffDelay, time)
    }

    /**
     * The label shows the event's name, while the dialog edits its number in the range 0 to 128.
     */
    override fun showEvent(event: ValveEventUi) {
        binding.valveSettings.tvEvent.text = event.name
        binding.valveSettings.tvEvent.setOnClickListener {
            intDialog(getString(R.string.valve_event),
                    0, 128, event.number) {
                presenter.setEvent(it)
            }
        }
    }

    override fun showTimeLimit(limit: Int) {
        // A limit of 0 is shown as no_limits, and anything else as seconds. For example, 30 is
        // formatted with sec_format and 0 gives the no_limits text.
        binding.valveSettings.tvTimeLimit.text = if (limit == 0) {
            getString(R.string.no_limits)
        } else {
            getString(R.string.sec_format, limit)
        }
        binding.valveSettings.tvTimeLimit.setOnClickListener {
            // The range starts at 0, so the user can clear the limit through this dialog.
            intDialog(getString(R.string.valve_time_limit),
                    0, 60000, limit) {
                presenter.setTimeLimit(it)
            }
        }
    }

    override fun showWorkMode(work: String) {
        binding.valveSettings.tvWorkMode.text = work
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.isVisible = show
    }

    override fun attachPresenter() {
        // Reuses a presenter handed back by restorePresenter when it is a ValvePresenter. A null
        // or any other type makes a new one instead. The new one reads the three argument
        // delegates, which throw if the arguments lack them.
        presenter = (restorePresenter() as? ValvePresenter) ?: ValvePresenter(canEthId, can, slot)
    }

    override fun getPresenter(): IPresenter<out IView> {
        return presenter
    }

    companion object {
        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"
        private const val SLOT = "slot"

        /**
         * Stores the three ids under the same keys that the property delegates read.
         */
        fun newInstance(canEthId: Int, can: Int, slot: Int) = ValveFragment().apply {
            arguments = Bundle().apply {
                putInt(CAN_ETH_ID, canEthId)
                putInt(CAN, can)
                putInt(SLOT, slot)
            }
        }
    }

    /**
     * Looks up key, or the property name when key is null, in the fragment arguments and keeps the
     * value only if it is an Int. Otherwise it falls back to defaultValue, and error() throws
     * IllegalStateException when both are missing. For example, with no "can_eth_id" argument and
     * no default, the first read fails with "Value canEthId null".
     */
    class CanEthIdProvider(
            private val key: String? = null,
            private val defaultValue: Int? = null
    ) : LazyProvider<Fragment, Int> {

        override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Int> = lazy {
            val arguments = thisRef.arguments
            // The as? cast turns a value of another type, such as a Long, into null, so it then
            // takes the default path.
            var result = (if (arguments == null) null else arguments[key ?: prop.name]) as? Int
            if (result == null) {
                result = defaultValue
                if (result == null) {
                    error("Value ${prop.name} null")
                }
            }
            result
        }
    }

    /**
     * Uses the same lookup, fallback and failure rules as CanEthIdProvider, applied to the can
     * property.
     */
    class CanProvider(
            private val key: String? = null,
            private val defaultValue: Int? = null
    ) : LazyProvider<Fragment, Int> {

        override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Int> = lazy {
            val arguments = thisRef.arguments
            var result = (if (arguments == null) null else arguments[key ?: prop.name]) as? Int
            if (result == null) {
                result = defaultValue
                if (result == null) {
                    error("Value ${prop.name} null")
                }
            }
            result
        }
    }

    /**
     * Uses the same lookup, fallback and failure rules as CanEthIdProvider, applied to the slot
     * property.
     */
    class SlotProvider(
            private val key: String? = null,
            private val defaultValue: Int? = null
    ) : LazyProvider<Fragment, Int> {

        override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Int> = lazy {
            val arguments = thisRef.arguments
            var result = (if (arguments == null) null else arguments[key ?: prop.name]) as? Int
            if (result == null) {
                result = defaultValue
                if (result == null) {
                    error("Value ${prop.name} null")
                }
            }
            result
        }
    }
}
