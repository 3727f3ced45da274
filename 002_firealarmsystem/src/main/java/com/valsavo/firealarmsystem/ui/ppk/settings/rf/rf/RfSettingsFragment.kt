/*
 * Shows and edits the settings of one radio device, identified by the integer passed in its
 * arguments. It acts as the passive view of an MVP pair: taps, switch changes and dialog results
 * go to RfSettingsPresenter, and the presenter pushes values back through the IRfSettingsView
 * methods. attachPresenter must assign the lateinit presenter before onViewCreated calls bind, or
 * that access throws. The view binding is valid from onCreateView onward, and every update method
 * dereferences it.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.FragmentRfSettingsBinding
import com.valsavo.firealarmsystem.module.rf.power.RfPower
import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.confirmDialog
import com.valsavo.firealarmsystem.ui.intDialog
import com.valsavo.firealarmsystem.ui.stringDialog
import com.valsavo.firealarmsystem.utils.argNotNull

class RfSettingsFragment : BaseFragment(), IRfSettingsView {

	/**
	 * Backing field for the inflated layout; it stays null until onCreateView runs.
	 */
	private var _binding: FragmentRfSettingsBinding? = null

	/**
	 * Read lazily from the fragment arguments under RF_ID; newInstance stores it under the same
	 * key.
	 */
	private val rfId: Int by argNotNull(RF_ID)
	/**
	 * Non-null view of _binding; any access before onCreateView throws a NullPointerException.
	 */
	private val binding get() = _binding!!

	/**
	 * Either restored or newly created in attachPresenter, keyed by rfId.
	 */
	private lateinit var presenter: RfSettingsPresenter

	override fun getPresenter() = presenter

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentRfSettingsBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Binding the presenter first lets it push the current values into views that already
		// exist.
		presenter.bind(this)
		binding.sensorSettings.tvGroup.setOnClickListener { presenter.onOpenGroupSettings() }
		binding.sensorSettings.ivGroupSettings.setOnClickListener { presenter.onOpenGroupSettings() }

		// Click listeners are used instead of checked-change listeners, so when the reaction
		// methods below set isChecked, the presenter is not called back. By the time the click
		// fires, isChecked already holds the toggled value that the user chose.
		binding.switchDiversion.setOnClickListener { presenter.onDiversionClick(binding.switchDiversion.isChecked) }
		binding.sensorReactions.switchF1.setOnClickListener { presenter.onReactionF1Click(binding.sensorReactions.switchF1.isChecked) }
		binding.sensorReactions.switchF2.setOnClickListener { presenter.onReactionF2Click(binding.sensorReactions.switchF2.isChecked) }
		binding.sensorReactions.switchTamper.setOnClickListener { presenter.onReactionTamperClick(binding.sensorReactions.switchTamper.isChecked) }
		binding.sensorReactions.switchTest.setOnClickListener { presenter.onReactionTestClick(binding.sensorReactions.switchTest.isChecked) }
		binding.sensorReactions.switchBatteryMain.setOnClickListener { presenter.onReactionMainClick(binding.sensorReactions.switchBatteryMain.isChecked) }
		binding.sensorReactions.switchBatteryReserve.setOnClickListener { presenter.onReactionReserveClick(binding.sensorReactions.switchBatteryReserve.isChecked) }
		binding.sensorReactions.switchF1Camera.setOnClickListener { presenter.onReactionF1CameraClick(binding.sensorReactions.switchF1Camera.isChecked) }
		binding.sensorReactions.switchF2Camera.setOnClickListener { presenter.onReactionF2CameraClick(binding.sensorReactions.switchF2Camera.isChecked) }
		binding.sensorReactions.switchEvent.setOnClickListener { presenter.onReactionEventClick(binding.sensorReactions.switchEvent.isChecked) }

		binding.tvDelete.setOnClickListener {
			// The presenter only deletes after the user confirms the dialog.
			confirmDialog(getString(R.string.delete_device), { presenter.delete() })
		}

		// The dialog is pre-filled with the name currently shown, which the presenter sets through
		// showName.
		binding.ivEditName.setOnClickListener { showNameDialog(binding.tvName.text.toString()) }

		binding.sensorSettings.ivGroupPick.setOnClickListener {
			presenter.pickGroup()
		}
	}

	private fun showF1OnLevelDialog(v: Int) {
		// The entered level is limited to 0..2047 and the dialog opens on v. The same bounds apply
		// to all four F1/F2 level dialogs.
		intDialog(getString(R.string.f1_level_on), 0, 2047, v) { presenter.setF1OnLevel(it) }
	}

	private fun showF1OffLevelDialog(v: Int) {
		intDialog(getString(R.string.f1_level_off), 0, 2047, v) { presenter.setF1OffLevel(it) }
	}

	private fun showF2OnLevelDialog(v: Int) {
		intDialog(getString(R.string.f2_level_on), 0, 2047, v) { presenter.setF2OnLevel(it) }
	}

	private fun showF2OffLevelDialog(v: Int) {
		intDialog(getString(R.string.f2_level_off), 0, 2047, v) { presenter.setF2OffLevel(it) }
	}

	private fun showEventDialog(i: Int) {
		// Event numbers are limited to 0..255.
		intDialog(getString(R.string.device_event), 0, 255, i) { presenter.setEvent(it) }
	}

	override fun setXState(rfStatus: List<RfState>) {
		// With no status entries, both text views are hidden rather than left showing stale text.
		if (rfStatus.isEmpty()) {
			binding.sensorSettings.tvXstateTitle.isVisible = false
			binding.sensorSettings.tvXstateValue.isVisible = false
		} else {
			binding.sensorSettings.tvXstateTitle.isVisible = true
			binding.sensorSettings.tvXstateValue.isVisible = true

			// Titles and values are joined with the same separator, so line n of each column
			// belongs to the same entry. For example, two entries give "t1\nt2" beside "v1\nv2".
			val titles = rfStatus.joinToString(separator = "\n") { it.title }
			val values = rfStatus.joinToString(separator = "\n") { it.value }

			binding.sensorSettings.tvXstateTitle.text = titles
			binding.sensorSettings.tvXstateValue.text = values
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Unbinding here stops the presenter from pushing values into a view that is being
		// destroyed.
		presenter.unbind()
	}

	override fun showLastAction(time: Int) {
		// The time is shown in seconds through the sec_format string.
		binding.sensorSettings.tvTime.text = getString(R.string.sec_format, time)
	}

	override fun setState(state: State) {
		// The text color comes from the State through the getColor helper; the text itself is set
		// separately by setStateString.
		binding.tvState.setTextColor(getColor(requireContext(), state))
	}

	override fun setStateString(str: String) {
		binding.tvState.text = str
	}

	override fun showPower(power: RfPower?) {
		// Each battery label uses this color unless its low flag is set, in which case state_fault
		// is used.
		val defaultColor = R.color.state_ok
		when (power) {
			is RfPower.OwnPower -> {
				binding.tvBattery1.text = getString(R.string.battery1)
				binding.tvBattery1Value.text = getString(R.string.v_format, power.mainBattery)
				binding.tvBattery1.setTextColor(
						ContextCompat.getColor(
								requireContext(),
								if (power.mainBatteryLow) R.color.state_fault else defaultColor
						)
				)
				binding.tvBattery1Value.setTextColor(
						ContextCompat.getColor(
								requireContext(),
								if (power.mainBatteryLow) R.color.state_fault else defaultColor
						)
				)
				// Made visible again because the PlsPower branch hides the second row.
				binding.tvBattery2.isVisible = true
				binding.tvBattery2Value.isVisible = true
				binding.tvBattery2Value.text = getString(R.string.v_format, power.reserveBattery)
				binding.tvBattery2.setTextColor(
						ContextCompat.getColor(
								requireContext(),
								if (power.reserveBatteryLow) R.color.state_fault else defaultColor
						)
				)
				binding.tvBattery2Value.setTextColor(
						ContextCompat.getColor(
								requireContext(),
								if (power.reserveBatteryLow) R.color.state_fault else defaultColor
						)
				)
			}

			is RfPower.PlsPower -> {
				// With this power type there is only one voltage, so the first row gets a fixed
				// label and is always colored as OK.
				binding.tvBattery1.text = "Напряжение ПЛС"
				binding.tvBattery1Value.text = getString(R.string.v_format, power.voltage)
				binding.tvBattery2.isVisible = false
				binding.tvBattery2Value.isVisible = false
				binding.tvBattery1.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_ok))
				binding.tvBattery1Value.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_ok))
			}
			// A null power leaves whatever the battery rows last showed.
			null -> Unit
		}
	}

	override fun showSerial(serial: Int) {
		binding.sensorSettings.tvSerial.text = serial.toString()
	}

	override fun showType(typeText: String) {
		binding.sensorSettings.tvType.text = typeText
	}

	override fun showGroup(name: String) {
		binding.sensorSettings.tvGroup.text = name
	}

	override fun showName(name: String) {
		binding.tvName.text = name
	}

	private fun showNameDialog(name: String) {
		stringDialog(getString(R.string.name), { presenter.setName(it) }, name)
	}

	override fun showDiversion(b: Boolean) {
		binding.switchDiversion.isChecked = b
	}

	override fun showCamF1On(v: Int) {
		binding.sensorSettings.tvF1On.text = v.toString()
		// The listeners capture v, so the dialog opens on the most recently shown value. Each call
		// replaces the previous listener instead of adding another.
		binding.sensorSettings.tvF1On.setOnClickListener { showF1OnLevelDialog(v) }
		binding.sensorSettings.ivF1On.setOnClickListener { showF1OnLevelDialog(v) }
	}

	override fun showCamF1Off(v: Int) {
		binding.sensorSettings.tvF1Off.text = v.toString()
		binding.sensorSettings.tvF1Off.setOnClickListener { showF1OffLevelDialog(v) }
		binding.sensorSettings.ivF1Off.setOnClickListener { showF1OffLevelDialog(v) }
	}

	override fun showCamF2On(v: Int) {
		binding.sensorSettings.tvF2On.text = v.toString()
		binding.sensorSettings.tvF2On.setOnClickListener { showF2OnLevelDialog(v) }
		binding.sensorSettings.ivF2On.setOnClickListener { showF2OnLevelDialog(v) }
	}

	override fun showCamF2Off(v: Int) {
		binding.sensorSettings.tvF2Off.text = v.toString()
		binding.sensorSettings.tvF2Off.setOnClickListener { showF2OffLevelDialog(v) }
		binding.sensorSettings.ivF2Off.setOnClickListener { showF2OffLevelDialog(v) }
	}

	override fun showSmokeCameraValue(v: Int) {
		// A negative value hides the smoke camera reading; zero and above are shown through
		// smoke_camera_fmt.
		if (v < 0) {
			binding.tvSmokeCamera.isVisible = false
			return
		}
		binding.tvSmokeCamera.isVisible = true
		binding.tvSmokeCamera.text = getString(R.string.smoke_camera_fmt, v)
	}

	override fun reactionF1(enable: Boolean) {
		binding.sensorReactions.switchF1.isChecked = enable
	}

	override fun reactionF2(enable: Boolean) {
		binding.sensorReactions.switchF2.isChecked = enable
	}

	override fun reactionTamper(enable: Boolean) {
		binding.sensorReactions.switchTamper.isChecked = enable
	}

	override fun reactionTest(enable: Boolean) {
		binding.sensorReactions.switchTest.isChecked = enable
	}

	override fun reactionMain(enable: Boolean) {
		binding.sensorReactions.switchBatteryMain.isChecked = enable
	}

	override fun reactionReserve(enable: Boolean) {
		binding.sensorReactions.switchBatteryReserve.isChecked = enable
	}

	override fun reactionCamF1(enable: Boolean) {
		binding.sensorReactions.switchF1Camera.isChecked = enable
	}

	override fun reactionCamF2(enable: Boolean) {
		binding.sensorReactions.switchF2Camera.isChecked = enable
	}

	override fun reactionEvent(b: Boolean) {
		binding.sensorReactions.switchEvent.isChecked = b
	}

	override fun enableFire1Settings(enable: Boolean) {
	}

	override fun enableFire2Settings(enable: Boolean) {
	}

	override fun enableEventSettings(enable: Boolean) {
	}

	override fun showEvent(rfEvent: RfEventUi?) {
		// A null event clears the text, and the dialog then opens on 0.
		binding.sensorSettings.tvEvent.text = rfEvent?.name
		binding.sensorSettings.ivEvent.setOnClickListener { showEventDialog(rfEvent?.number ?: 0) }
	}

	override fun setLoadGroupsVisible(visible: Boolean) {
		// Hidden progress uses GONE, so it takes no layout space.
		binding.sensorSettings.groupProgress.visibility = getVisibility(visible)
	}

	override fun showLoading(show: Boolean) {
		binding.loadProgress.visibility = getVisibility(show)
	}

	override fun showSlot(i: Int) {
		binding.tvSlot.text = getString(R.string.rf_slot_fmt, i)
	}

	// Reuse a presenter kept across view recreation, otherwise create a new one
	override fun attachPresenter() {
		// A presenter kept across view recreation is reused only if it is an RfSettingsPresenter;
		// anything else falls through to a new one.
		val restored = restorePresenter()
		if (restored is RfSettingsPresenter) {
			presenter = restored
			return
		}
		// A fresh presenter for the device id from the arguments.
		presenter = RfSettingsPresenter(rfId)
	}

	/**
	 * Maps true to VISIBLE and false to GONE, never INVISIBLE.
	 */
	private fun getVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

	companion object {
		private const val RF_ID = "rf_id"

		/**
		 * The literal key matches RF_ID, so the argNotNull delegate reads this value back as rfId.
		 */
		fun newInstance(valveId: Int) = RfSettingsFragment().apply {
			arguments = bundleOf(
					"rf_id" to valveId
			)
		}
	}
}
