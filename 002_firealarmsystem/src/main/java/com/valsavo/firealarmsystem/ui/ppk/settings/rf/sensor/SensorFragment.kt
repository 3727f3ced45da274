/*
 * Shows and edits the settings of one radio sensor, whose integer id comes from the fragment
 * arguments. The fragment is a passive view. onViewCreated binds the presenter and wires every
 * text, icon and switch to a presenter callback, and onDestroyView unbinds it, so the presenter
 * talks to the view only between those two points. Each display method the presenter calls looks
 * up its widget through requireView, so a call made while no view exists throws. The presenter
 * field is lateinit and is assigned only in attachPresenter, so attachPresenter must have run
 * before onViewCreated uses it.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.utils.argNotNull

class SensorFragment : BaseFragment(), ISensorView {

    /**
     * Read from the arguments under RF_ID. newInstance stores the id under the same key, so a
     * fragment created without newInstance has no id to read.
     */
    private val rfId: Int by argNotNull(RF_ID)

    private lateinit var presenter: SensorPresenter

    companion object {
        /**
         * newInstance writes the literal "rf_id" rather than this constant, so the two must be
         * kept identical.
         */
        private const val RF_ID = "rf_id"

        /**
         * The valveId argument becomes the sensor id that rfId later reads back.
         */
        fun newInstance(valveId: Int): SensorFragment {
            val result = SensorFragment()

            val bundle = Bundle()
            bundle.putInt("rf_id", valveId)
            result.arguments = bundle

            return result
        }
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sensor_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding comes before the listeners are wired. A click handler never runs before binding,
        // but the presenter may already push values into the widgets here.
        presenter.bind(this)

        // Each text and its neighbouring icon share one callback, so tapping either element of a
        // pair does the same thing.
        requireView().findViewById<TextView>(R.id.tv_group).setOnClickListener {
            presenter.onOpenGroupSettings()
        }
        requireView().findViewById<ImageView>(R.id.iv_group_settings).setOnClickListener {
            presenter.onOpenGroupSettings()
        }
        requireView().findViewById<TextView>(R.id.tv_event).setOnClickListener {
            presenter.onEventClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_event).setOnClickListener {
            presenter.onEventClick()
        }
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener {
            presenter.onNameClick()
        }
        // This is the only lookup with a safe call, so a layout without this icon is tolerated.
        // Every other lookup here assumes its widget exists.
        requireView().findViewById<ImageView>(R.id.iv_edit_name)?.setOnClickListener {
            presenter.onNameClick()
        }
        // A switch toggles itself before its click listener runs, so isChecked here is already the
        // new value the user chose. For example, tapping an unchecked switch sends true.
        requireView().findViewById<SwitchCompat>(R.id.switch_diversion).setOnClickListener {
            presenter.onDiversionClick(requireView().findViewById<SwitchCompat>(R.id.switch_diversion).isChecked)
        }
        // The four camera values (fire 1 on/off, fire 2 on/off) each open through their own
        // presenter callback, whichever element of the pair is tapped.
        requireView().findViewById<TextView>(R.id.tv_f1_on).setOnClickListener {
            presenter.onCameraFire1OnClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_f1_on).setOnClickListener {
            presenter.onCameraFire1OnClick()
        }
        requireView().findViewById<TextView>(R.id.tv_f1_off).setOnClickListener {
            presenter.onCameraFire1OffClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_f1_off).setOnClickListener {
            presenter.onCameraFire1OffClick()
        }
        requireView().findViewById<TextView>(R.id.tv_f2_on).setOnClickListener {
            presenter.onCameraFire2OnClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_f2_on).setOnClickListener {
            presenter.onCameraFire2OnClick()
        }
        requireView().findViewById<TextView>(R.id.tv_f2_off).setOnClickListener {
            presenter.onCameraFire2OffClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_f2_off).setOnClickListener {
            presenter.onCameraFire2OffClick()
        }

        // The reaction switches follow the same pattern as the diversion switch: each sends its
        // post-toggle checked state to a dedicated presenter method.
        requireView().findViewById<SwitchCompat>(R.id.switch_f1).setOnClickListener {
            presenter.onReactionF1Click(requireView().findViewById<SwitchCompat>(R.id.switch_f1).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_f2).setOnClickListener {
            presenter.onReactionF2Click(requireView().findViewById<SwitchCompat>(R.id.switch_f2).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_tamper).setOnClickListener {
            presenter.onReactionTamperClick(requireView().findViewById<SwitchCompat>(R.id.switch_tamper).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_test).setOnClickListener {
            presenter.onReactionTestClick(requireView().findViewById<SwitchCompat>(R.id.switch_test).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_battery_main).setOnClickListener {
            presenter.onReactionMainClick(requireView().findViewById<SwitchCompat>(R.id.switch_battery_main).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_battery_reserve).setOnClickListener {
            presenter.onReactionReserveClick(
                requireView().findViewById<SwitchCompat>(R.id.switch_battery_reserve).isChecked
            )
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_f1_camera).setOnClickListener {
            presenter.onReactionF1CameraClick(requireView().findViewById<SwitchCompat>(R.id.switch_f1_camera).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_f2_camera).setOnClickListener {
            presenter.onReactionF2CameraClick(requireView().findViewById<SwitchCompat>(R.id.switch_f2_camera).isChecked)
        }
        requireView().findViewById<SwitchCompat>(R.id.switch_event).setOnClickListener {
            presenter.onReactionEventClick(requireView().findViewById<SwitchCompat>(R.id.switch_event).isChecked)
        }
        // Deletion is delegated entirely to the presenter, and the view does nothing further here.
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            presenter.deleteSensor()
        }
        // Picking a group is a separate action from opening group settings, which the group text
        // and its settings icon trigger.
        requireView().findViewById<ImageView>(R.id.iv_group_pick).setOnClickListener {
            presenter.pickGroup()
        }
    }

    /**
     * Unbinding after the view is destroyed stops the presenter from calling display methods whose
     * widgets no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    // Reuses a retained presenter if one survived, otherwise creates a new one
    override fun attachPresenter() {
        presenter = restorePresenter() as? SensorPresenter ?: SensorPresenter(rfId)
    }

    /**
     * Valid only after attachPresenter has assigned the field; reading it earlier throws because
     * the field is lateinit.
     */
    override fun getPresenter(): IPresenter<out IView> = presenter

    /**
     * The seconds count is formatted through sec_format. For example, time 12 is passed as the
     * single format argument.
     */
    override fun showLastAction(time: Int) {
        requireView().findViewById<TextView>(R.id.tv_time).text = getString(R.string.sec_format, time)
    }

    /**
     * Only the colour follows the state here. The text is set separately through setStateString,
     * so the presenter needs both calls to fully update the label.
     */
    override fun setState(state: State) {
        requireView().findViewById<TextView>(R.id.tv_state).setTextColor(getColor(requireContext(), state))
    }

    override fun setStateString(str: String) {
        requireView().findViewById<TextView>(R.id.tv_state).text = str
    }

    override fun showMainBattery(v: Float) {
        requireView().findViewById<TextView>(R.id.tv_battery1_value).text = getString(R.string.v_format, v)
    }

    /**
     * Both the label and the value take the same colour: the fault colour when e is true, the OK
     * colour when it is false.
     */
    override fun showMainBatteryError(e: Boolean) {
        val color = ContextCompat.getColor(requireContext(), if (e) R.color.state_fault else R.color.state_ok)
        requireView().findViewById<TextView>(R.id.tv_battery1).setTextColor(color)
        requireView().findViewById<TextView>(R.id.tv_battery1_value).setTextColor(color)
    }

    override fun showReserveBattery(v: Float) {
        requireView().findViewById<TextView>(R.id.tv_battery2_value).text = getString(R.string.v_format, v)
    }

    /**
     * Mirrors the main battery handling, applied to the reserve battery label and value.
     */
    override fun showReserveBatteryError(e: Boolean) {
        val color = ContextCompat.getColor(requireContext(), if (e) R.color.state_fault else R.color.state_ok)
        requireView().findViewById<TextView>(R.id.tv_battery2).setTextColor(color)
        requireView().findViewById<TextView>(R.id.tv_battery2_value).setTextColor(color)
    }

    override fun showSerial(n: Int) {
        requireView().findViewById<TextView>(R.id.tv_serial).text = n.toString()
    }

    override fun showType(typeText: String) {
        requireView().findViewById<TextView>(R.id.tv_type).text = typeText
    }

    override fun showGroup(name: String) {
        requireView().findViewById<TextView>(R.id.tv_group).text = name
    }

    override fun showEvent(e: String) {
        requireView().findViewById<TextView>(R.id.tv_event).text = e
    }

    override fun showName(name: String) {
        requireView().findViewById<TextView>(R.id.tv_name).text = name
    }

    /**
     * Setting isChecked from code does not fire the click listener, so presenter updates do not
     * loop back as user actions.
     */
    override fun showDiversion(d: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_diversion).isChecked = d
    }

    override fun enableFire1Settings(enabled: Boolean) {

    }

    override fun enableFire2Settings(enabled: Boolean) {

    }

    override fun showCamF1On(v: Int) {
        requireView().findViewById<TextView>(R.id.tv_f1_on).text = v.toString()
    }

    override fun showCamF1Off(v: Int) {
        requireView().findViewById<TextView>(R.id.tv_f1_off).text = v.toString()
    }

    override fun showCamF2On(v: Int) {
        requireView().findViewById<TextView>(R.id.tv_f2_on).text = v.toString()
    }

    override fun showCamF2Off(v: Int) {
        requireView().findViewById<TextView>(R.id.tv_f2_off).text = v.toString()
    }

    /**
     * A negative value hides the smoke camera line, and zero or above shows it formatted. For
     * example, -1 hides it and 0 shows it. The visibility is reset on each call, so a hidden line
     * reappears when a valid value arrives.
     */
    override fun showSmokeCameraValue(v: Int) {
        if (v < 0) {
            requireView().findViewById<TextView>(R.id.tv_smoke_camera).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_smoke_camera).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_smoke_camera).text = getString(R.string.smoke_camera_fmt, v)
        }
    }

    /**
     * Like showDiversion, these reaction setters only update the switch state and never call back
     * into the presenter.
     */
    override fun reactionF1(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_f1).isChecked = enabled
    }

    override fun reactionF2(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_f2).isChecked = enabled
    }

    override fun reactionTamper(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_tamper).isChecked = enabled
    }

    override fun reactionTest(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_test).isChecked = enabled
    }

    override fun reactionMain(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_battery_main).isChecked = enabled
    }

    override fun reactionReserve(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_battery_reserve).isChecked = enabled
    }

    override fun reactionCamF1(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_f1_camera).isChecked = enabled
    }

    override fun reactionCamF2(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_f2_camera).isChecked = enabled
    }

    override fun reactionEvent(enabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_event).isChecked = enabled
    }

    /**
     * The event text and its description are shown or hidden together, so the clickable text never
     * appears without its explanation.
     */
    override fun enableEventSettings(enabled: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_event).visibility = getVisibility(enabled)
        requireView().findViewById<TextView>(R.id.tv_event_description).visibility = getVisibility(enabled)
    }

    /**
     * This progress bar covers group loading and is independent of load_progress, so both can be
     * visible at once.
     */
    override fun setLoadGroupsVisible(visible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.group_progress).visibility = getVisibility(visible)
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.load_progress).visibility = getVisibility(show)
    }

    /**
     * GONE rather than INVISIBLE, so hidden widgets also give up their layout space.
     */
    private fun getVisibility(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
    /**
     * The slot number is passed as the single argument to rf_slot_fmt.
     */
    override fun showSlot(i: Int) {
        requireView().findViewById<TextView>(R.id.tv_slot).text = getString(R.string.rf_slot_fmt, i)
    }
}
