/*
 * Fragment for the minimum and maximum voltage settings, driven by PowerPresenter. Taps on either
 * voltage label go to the presenter, which answers by calling showMinDialog or showMaxDialog with
 * the current value and its register; those open a number dialog through RequestBuilder. The
 * presenter is bound in onViewCreated and unbound in onDestroyView, so it reaches this view only
 * while the binding exists.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.power

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.PowerSettingsBinding
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class PowerFragment : BaseFragmentWithBasePresenter<PowerPresenter>(), IPowerView {

    private var _binding: PowerSettingsBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    override fun showMinVoltage(v: Float) {
        binding.tvMinVoltage.text = getString(R.string.voltage_fmt, v)
    }

    override fun showMaxVoltage(v: Float) {
        binding.tvMaxVoltage.text = getString(R.string.voltage_fmt, v)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PowerSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound only after onCreateView has set the binding, because the show methods the
        // presenter calls dereference it.
        presenter.bind(this)
        binding.tvMinVoltage.setOnClickListener{ presenter.onMinClick() }
        binding.tvMaxVoltage.setOnClickListener{ presenter.onMaxClick() }
    }

    override fun showMinDialog(value: Float, register: Register) {
        // Both dialogs limit the value to 18 through 28 and pass the register's raw register
        // field, so the dialog can address that register directly.
        RequestBuilder.showNumberDialog(requireContext(),
            R.string.min_voltage,
            value,
            18f,
            28f,
            register = register.register)
    }

    /**
     * Same 18 to 28 range as the minimum dialog; only the title differs.
     */
    override fun showMaxDialog(value: Float, register: Register) {
        RequestBuilder.showNumberDialog(requireContext(),
            R.string.max_voltage,
            value,
            18f,
            28f,
            register = register.register)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the bind in onViewCreated so the view is detached before it is recreated.
        presenter.unbind()
    }

    override fun presenterClass(): Class<PowerPresenter> = PowerPresenter::class.java

}
