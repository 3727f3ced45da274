/*
 * Shows and edits the settings of one input slot, identified by the canEthId, can and slot
 * arguments, using a presenter that owns the logic. Control runs both ways: onViewCreated binds
 * the presenter and wires listeners that forward switch states and dialog results to it, and the
 * presenter pushes values back through the show* methods. Each show* method that opens an editor
 * re-registers its click listener, so the dialog starts from the value shown last. Controls in the
 * sameAlarmMode, sameDutyMode and sameAlarmActivation sub-layouts are reached through safe calls
 * and are skipped when absent. The presenter is bound once the view exists and unbound in
 * onDestroyView.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.SameInputViewBinding
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.floatDialog
import com.valsavo.firealarmsystem.ui.intDialog
import com.valsavo.firealarmsystem.ui.listDialog
import com.valsavo.firealarmsystem.ui.valve.ValveEventUi
import com.valsavo.firealarmsystem.utils.argNotNull

class SoueInputFragment : BaseFragment(), SoueInputView {

    /**
     * These three values come from the arguments bundle that newInstance writes under the matching
     * keys, so the fragment should be created through newInstance.
     */
    private val canEthId: Int by argNotNull(CAN_ETH_ID)
    private val can: Int by argNotNull(CAN)
    private val slot: Int by argNotNull(SLOT)

    private var _binding: SameInputViewBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding, so every view access must happen
     * while the view exists.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: SoueInputPresenter

    /**
     * Reuses the restored presenter when it is a SoueInputPresenter, keeping its state, and
     * otherwise builds a new one from the three arguments.
     */
    override fun attachPresenter() {
        val p = restorePresenter()
        presenter = if (p is SoueInputPresenter) p else SoueInputPresenter(canEthId, can, slot)
    }

    override fun getPresenter(): IPresenter<out IView> = presenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SameInputViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound after inflation because the presenter reaches the views through show* methods that
        // dereference binding.
        presenter.bind(this)
        // slot is zero-based while the label is one-based, e.g. slot 0 is shown as 1.
        binding.tvName.text = getString(R.string.same_fmt, slot + 1)

        // A switch flips its checked state before the click listener runs, so isChecked here is
        // the new value the user chose.
        binding.switchManual.setOnClickListener {
            presenter.onManualClick(binding.switchManual.isChecked)
        }

        // The choice made among the three labels (off, on, blink) is passed to the presenter as
        // listDialog returns it.
        binding.sameAlarmMode?.tvAlarmMode?.setOnClickListener {
            listDialog(
                getString(R.string.work_mode),
                intArrayOf(R.string.state_off, R.string.state_on, R.string.state_blink)
            ) { presenter.setAlarmMode(it) }
        }

        binding.sameDutyMode?.tvDutyMode?.setOnClickListener {
            listDialog(
                getString(R.string.work_mode),
                intArrayOf(R.string.state_off, R.string.state_on, R.string.state_blink)
            ) { presenter.setDutyMode(it) }
        }

        // The comparison with true turns a missing sub-layout or switch into false rather than
        // null.
        binding.sameAlarmMode?.switchAlarmControl?.setOnClickListener {
            presenter.onAlarmControl(binding.sameAlarmMode?.switchAlarmControl?.isChecked == true)
        }

        binding.sameDutyMode?.switchDutyControl?.setOnClickListener {
            presenter.onDutyControl(binding.sameDutyMode?.switchDutyControl?.isChecked == true)
        }

        // Each of the nine activation switches forwards its new checked state to its own presenter
        // handler.
        binding.sameAlarmActivation?.switchAlways?.setOnClickListener {
            presenter.onAlwaysClick(binding.sameAlarmActivation?.switchAlways?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchF1o?.setOnClickListener {
            presenter.onF1OClick(binding.sameAlarmActivation?.switchF1o?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchF2o?.setOnClickListener {
            presenter.onF2OClick(binding.sameAlarmActivation?.switchF2o?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchF1e?.setOnClickListener {
            presenter.onF1EClick(binding.sameAlarmActivation?.switchF1e?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchF2e?.setOnClickListener {
            presenter.onF2EClick(binding.sameAlarmActivation?.switchF2e?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchEo?.setOnClickListener {
            presenter.onEOClick(binding.sameAlarmActivation?.switchEo?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchEe?.setOnClickListener {
            presenter.onEEClick(binding.sameAlarmActivation?.switchEe?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchFto?.setOnClickListener {
            presenter.onFTOClick(binding.sameAlarmActivation?.switchFto?.isChecked == true)
        }
        binding.sameAlarmActivation?.switchFte?.setOnClickListener {
            presenter.onFTEClick(binding.sameAlarmActivation?.switchFte?.isChecked == true)
        }
    }

    /**
     * Unbinding stops the presenter from calling show* methods once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    /**
     * Setting isChecked from code does not trigger the OnClickListener, so presenter updates do
     * not loop back as user clicks.
     */
    override fun showManual(enabled: Boolean) {
        binding.switchManual.isChecked = enabled
    }

    /**
     * The dialog accepts 0 to 99.99 and opens on the current r, because the listener is replaced
     * on every call.
     */
    override fun showResistance(r: Float) {
        binding.tvResistance.text = getString(R.string.resistance_fmt, r)
        binding.tvResistance.setOnClickListener {
            floatDialog(getString(R.string.inactive_resistance), 0f, 99.99f, r) {
                presenter.setResistance(it)
            }
        }
    }

    override fun showAlarmOnAlways(enabled: Boolean) {
        binding.sameAlarmActivation?.switchAlways?.isChecked = enabled
    }

    override fun showAlarmOnF1O(enabled: Boolean) {
        binding.sameAlarmActivation?.switchF1o?.isChecked = enabled
    }

    override fun showAlarmOnF2O(enabled: Boolean) {
        binding.sameAlarmActivation?.switchF2o?.isChecked = enabled
    }

    override fun showAlarmOnF1E(enabled: Boolean) {
        binding.sameAlarmActivation?.switchF1e?.isChecked = enabled
    }

    override fun showAlarmOnF2E(enabled: Boolean) {
        binding.sameAlarmActivation?.switchF2e?.isChecked = enabled
    }

    override fun showAlarmOnEO(enabled: Boolean) {
        binding.sameAlarmActivation?.switchEo?.isChecked = enabled
    }

    override fun showAlarmOnEE(enabled: Boolean) {
        binding.sameAlarmActivation?.switchEe?.isChecked = enabled
    }

    override fun showAlarmOnFTO(enabled: Boolean) {
        binding.sameAlarmActivation?.switchFto?.isChecked = enabled
    }

    override fun showAlarmOnFTE(enabled: Boolean) {
        binding.sameAlarmActivation?.switchFte?.isChecked = enabled
    }

    /**
     * stateStr is a string resource id, and the text colour is looked up from state by getColor.
     */
    override fun showState(stateStr: Int, state: State) {
        binding.tvState.setTextColor(getColor(requireContext(), state))
        binding.tvState.setText(stateStr)
    }

    /**
     * The time arrives as whole seconds but is edited as a float between 0 and 99.99, e.g. 5 opens
     * the dialog at 5.0, and the presenter receives the float.
     */
    override fun showAlarmTimeOn(time: Int) {
        binding.sameAlarmMode?.tvAlarmOnTime?.text = getString(R.string.sec_format, time)
        binding.sameAlarmMode?.tvAlarmOnTime?.setOnClickListener {
            floatDialog(getString(R.string.same_time_on), 0f, 99.99f, time.toFloat()) {
                presenter.setAlarmOnTime(it)
            }
        }
    }

    override fun showAlarmTimeOff(time: Int) {
        binding.sameAlarmMode?.tvAlarmOffTime?.text = getString(R.string.sec_format, time)
        binding.sameAlarmMode?.tvAlarmOffTime?.setOnClickListener {
            floatDialog(getString(R.string.same_time_off), 0f, 99.99f, time.toFloat()) {
                presenter.setAlarmOffTime(it)
            }
        }
    }

    /**
     * mode is a string resource id, not the option index chosen in the dialog.
     */
    override fun showAlarmMode(mode: Int) {
        binding.sameAlarmMode?.tvAlarmMode?.setText(mode)
    }

    override fun showDutyTimeOn(time: Int) {
        binding.sameDutyMode?.tvDutyOnTime?.text = getString(R.string.sec_format, time)
        binding.sameDutyMode?.tvDutyOnTime?.setOnClickListener {
            floatDialog(getString(R.string.same_time_on), 0f, 99.99f, time.toFloat()) {
                presenter.setDutyOnTime(it)
            }
        }
    }

    override fun showDutyTimeOff(time: Int) {
        binding.sameDutyMode?.tvDutyOffTime?.text = getString(R.string.sec_format, time)
        binding.sameDutyMode?.tvDutyOffTime?.setOnClickListener {
            floatDialog(getString(R.string.same_time_off), 0f, 99.99f, time.toFloat()) {
                presenter.setDutyOffTime(it)
            }
        }
    }

    override fun showDutyMode(mode: Int) {
        binding.sameDutyMode?.tvDutyMode?.setText(mode)
    }

    /**
     * Unlike the on and off times, the delay is edited as an integer between 0 and 999 seconds.
     */
    override fun showAlarmDelay(time: Int) {
        binding.sameAlarmMode?.tvAlarmDelayTime?.text = getString(R.string.sec_format, time)
        binding.sameAlarmMode?.tvAlarmDelayTime?.setOnClickListener {
            intDialog(getString(R.string.delay_on), 0, 999, time) {
                presenter.setAlarmDelay(it)
            }
        }
    }

    /**
     * Same integer range as the alarm delay, with its own dialog title.
     */
    override fun showDutyDelay(time: Int) {
        binding.sameDutyMode?.tvDutyDelayTime?.text = getString(R.string.sec_format, time)
        binding.sameDutyMode?.tvDutyDelayTime?.setOnClickListener {
            intDialog(getString(R.string.delay_on_1), 0, 999, time) {
                presenter.setDutyDelay(it)
            }
        }
    }

    /**
     * Only reflects the state, and since it is set from code it does not call onAlarmControl.
     */
    override fun showAlarmControl(enabled: Boolean) {
        binding.sameAlarmMode?.switchAlarmControl?.isChecked = enabled
    }

    override fun showDutyControl(enabled: Boolean) {
        binding.sameDutyMode?.switchDutyControl?.isChecked = enabled
    }

    /**
     * The event number is edited between 0 and 128, and the dialog opens on the number of the
     * event shown.
     */
    override fun showEvent(event: ValveEventUi) {
        binding.tvEvent.setText(event.name)
        binding.tvEvent.setOnClickListener {
            intDialog(getString(R.string.event_number), 0, 128, event.number) {
                presenter.setEvent(it)
            }
        }
    }

    /**
     * The progress indicator appears while show is true and is hidden otherwise.
     */
    override fun showLoading(show: Boolean) {
        binding.loadProgress.isVisible = show
    }

    companion object {
        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"
        private const val SLOT = "slot"

        /**
         * Packs the three identifiers under the keys that the argNotNull delegates read back, so a
         * fragment not created here has no arguments for them.
         */
        fun newInstance(canEthId: Int, can: Int, slot: Int) = SoueInputFragment().apply {
            arguments = bundleOf(
                CAN_ETH_ID to canEthId,
                CAN to can,
                SLOT to slot
            )
        }
    }
}
