/*
 * Fragment for the resistance thresholds and the allowed deviation percentage, driven by
 * ResistancePresenter. Each show method writes the value into its label and also replaces that
 * label's click listener. The new listener captures the value just shown, so the float dialog
 * opens prefilled with the latest value. The chosen result goes back to the matching presenter
 * setter. The presenter is bound in onViewCreated and unbound in onDestroyView.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.resistance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.ResistanceSettingsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.floatDialog

class ResistanceFragment : BaseFragmentWithBasePresenter<ResistancePresenter>(), IResistanceView {
    private var _binding: ResistanceSettingsBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    override fun showMax(r: Float) {
        binding.tvMaxResistance.text = getString(R.string.resistance_fmt, r)
        // Reinstalled on every call so the lambda holds the current r rather than an older value;
        // resistance input is limited to 0.1 through 99.9.
        binding.tvMaxResistance.setOnClickListener {
            floatDialog(
                getString(R.string.max_resistance_break),
                0.1f,
                99.9f,
                r) { presenter.setMaxR(it) }
        }
    }

    override fun showMin(r: Float) {
        binding.tvMinResistance.text = getString(R.string.resistance_fmt, r)
        // Same 0.1 to 99.9 range as the maximum, with the current minimum as the starting value.
        binding.tvMinResistance.setOnClickListener {
            floatDialog(
                getString(R.string.min_resistance_circ),
                0.1f,
                99.9f,
                r) { presenter.setMinR(it) }
        }
    }

    override fun showDelta(d: Float) {
        // The label truncates the percentage, so 12.7 shows as 12, but the dialog below still
        // starts from the full float d, limited to 1.0 through 99.0.
        binding.tvDelta.text = getString(R.string.percent_fmt, d.toInt())
        binding.tvDelta.setOnClickListener {
            floatDialog(getString(R.string.resistance_delta), 1.0f, 99.0f, d) {
                presenter.setD(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ResistanceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is bound only here, after the binding exists; all click listeners are
        // installed later by the show methods.
        presenter.bind(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    override fun presenterClass(): Class<ResistancePresenter> = ResistancePresenter::class.java

}
