/*
 * Hosts four switches that mirror the RF speech flags. The presenter pushes each flag through the
 * IRfSpeech calls, and each user tap sends that switch's new state back to the presenter. The
 * presenter is bound once the view exists and unbound when it is destroyed, so view calls arrive
 * only while the binding is live.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf_speech

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valsavo.firealarmsystem.databinding.RfSpeechSettingsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class RFSpeechFragment : BaseFragmentWithBasePresenter<RfSpeechPresenter>(), IRfSpeech {

    private var _binding: RfSpeechSettingsBinding? = null
    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RfSpeechSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun showSpeechF1O(enabled: Boolean) {
        binding.switchF1o.isChecked = enabled
    }

    override fun showSpeechF2O(enabled: Boolean) {
        binding.switchF2o.isChecked = enabled
    }

    override fun showSpeechF1E(enabled: Boolean) {
        binding.switchF1e.isChecked = enabled
    }

    override fun showSpeechF2E(enabled: Boolean) {
        binding.switchF2e.isChecked = enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.bind(this)

        // Click listeners fire only on user taps, so the presenter setting isChecked does not echo
        // back. By the time a listener runs, isChecked already holds the toggled value.
        binding.switchF1o.setOnClickListener {
            presenter.onF1O(binding.switchF1o.isChecked)
        }

        binding.switchF2o.setOnClickListener {
            presenter.onF2O(binding.switchF2o.isChecked)
        }

        binding.switchF1e.setOnClickListener {
            presenter.onF1E(binding.switchF1e.isChecked)
        }

        binding.switchF2e.setOnClickListener {
            presenter.onF2E(binding.switchF2e.isChecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    override fun presenterClass(): Class<RfSpeechPresenter> {
        return RfSpeechPresenter::class.java
    }
}
