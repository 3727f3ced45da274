/*
 * Shows and edits the settings of one fire input, identified by the canEthId, can and slot
 * arguments that newInstance stores. attachPresenter reuses a stored presenter for this view or
 * builds a new one from those arguments. The presenter is bound once the view exists and unbound
 * when it is destroyed. While bound, it pushes values through the show methods, and dialog edits
 * go back through its setters.
 */
package com.valsavo.firealarmsystem.ui.inputs.fire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.FireInputViewBinding
import com.valsavo.firealarmsystem.module.input.fire.InputFireAction
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.PresentersStorage
import com.valsavo.firealarmsystem.ui.floatDialog
import com.valsavo.firealarmsystem.ui.listDialog
import com.valsavo.firealarmsystem.utils.argNotNull

class FireInputFragment : BaseFragment(), FireInputView {

    /**
     * Set in onCreateView; the binding getter below throws if read before then.
     */
    private var _binding: FireInputViewBinding? = null

    // Getter renamed on the JVM so it does not clash with getPresenter() below
    @get:JvmName("getFireInputPresenter")
    lateinit var presenter: FireInputPresenter

    /**
     * Read from the arguments bundle written by newInstance, under the keys in the companion
     * object.
     */
    private val canEthId by argNotNull<Int>(CAN_ETH_ID)
    private val can by argNotNull<Int>(CAN)
    private val slot by argNotNull<Int>(SLOT)

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FireInputViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Slot 0 gets the first label; every other slot value, not only 1, gets the second.
        if (slot == 0) {
            binding.tvName.setText(R.string.input_fire_1)
        } else {
            binding.tvName.setText(R.string.input_fire_2)
        }

        binding.tvAction.setOnClickListener {
            val title = getString(R.string.action)
            // The dialog's result goes unchanged to setMode; the options are listed as no, F1, F2.
            listDialog(
                title,
                intArrayOf(R.string.no, R.string.state_f1, R.string.state_f2)
            ) { mode ->
                presenter.setMode(mode)
            }
        }

        // Binding comes last, so the presenter's first show calls find the views already inflated.
        presenter.bind(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bind above, so the presenter stops calling into a destroyed view.
        presenter.unbind()
    }

    override fun showNormResistance(r: Float) {
        binding.tvResistanceNorm.text = getString(R.string.resistance_fmt, r)
        // The listener is replaced on each call, so the dialog opens at the latest shown value,
        // within 0.1 to 99.9.
        binding.tvResistanceNorm.setOnClickListener {
            val title = getString(R.string.resistance_for_norm)
            floatDialog(title, 0.1f, 99.9f, r) { newR ->
                presenter.setNormResistance(newR)
            }
        }
    }

    override fun showAlarmResistance(r: Float) {
        binding.tvResistanceAlarm.text = getString(R.string.resistance_fmt, r)
        // Same scheme as the norm resistance, with its own title and setter.
        binding.tvResistanceAlarm.setOnClickListener {
            val title = getString(R.string.resistance_for_alarm)
            floatDialog(title, 0.1f, 99.9f, r) { newR ->
                presenter.setAlarmResistance(newR)
            }
        }
    }

    override fun showAction(fireAction: InputFireAction) {
        // Any action other than FIRE1 or FIRE2 shows as "no".
        val stateStr = when (fireAction) {
            InputFireAction.FIRE1 -> R.string.state_f1
            InputFireAction.FIRE2 -> R.string.state_f2
            else -> R.string.no
        }
        binding.tvAction.setText(stateStr)
    }

    override fun showState(stateStr: Int, state: State) {
        // The colour follows state, while the text comes from the separate resource id.
        binding.tvState.setTextColor(getColor(requireContext(), state))
        binding.tvState.setText(stateStr)
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.visibility = if (show) View.VISIBLE else View.GONE
    }


    override fun attachPresenter() {
        // Reuse a stored presenter for this view if one exists
        PresentersStorage.getPresenter(viewId!!)?.let {
            presenter = it as FireInputPresenter
            return
        }

        presenter = FireInputPresenter(canEthId, can, slot)
    }

    /**
     * Reads the lateinit field, so it throws if attachPresenter has not run.
     */
    override fun getPresenter(): IPresenter<out IView> {
        return presenter
    }

    companion object {

        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"
        private const val SLOT = "slot"

        fun newInstance(canEthId: Int, can: Int, input: Int): FireInputFragment {
            return FireInputFragment().apply {
                arguments = Bundle().apply {
                    putInt(CAN_ETH_ID, canEthId)
                    putInt(CAN, can)
                    // The input parameter is stored under SLOT and read back as slot.
                    putInt(SLOT, input)
                }
            }
        }
    }

}
