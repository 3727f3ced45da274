/*
 * Settings screen for one device, addressed by two ints passed in through arguments. The view is
 * inflated by hand, and the viewBinding delegate binds to it. attachPresenter reuses a
 * SettingsPresenter kept in PresentersStorage under viewId, or creates a new one. The presenter is
 * bound in onViewCreated and unbound in onDestroyView; in between it drives the progress indicator
 * through showLoading and handles the reset click.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.AfcTopSettingsBinding
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.PresentersStorage

class SettingsFragment : BaseFragment(), ISettingsView {

    companion object {
        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"

        /**
         * The ids go into the arguments Bundle, so they are still there when the fragment is
         * recreated.
         */
        fun newInstance(canEthId: Int, can: Int): SettingsFragment {
            SettingsFragment().apply {
                arguments = Bundle().apply {
                    putInt(CAN_ETH_ID, canEthId)
                    putInt(CAN, can)
                }
                return this
            }
        }
    }

    private lateinit var presenter: SettingsPresenter

    /**
     * Read lazily on first use; requireArguments throws if no arguments were set, and getInt gives
     * 0 for a missing key.
     */
    private val canEthId: Int by lazy { requireArguments().getInt(CAN_ETH_ID) }
    private val can: Int by lazy { requireArguments().getInt(CAN) }

    private val binding by viewBinding<AfcTopSettingsBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = layoutInflater.inflate(R.layout.afc_top_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvReset.setOnClickListener {
            presenter.onResetClick()
        }
        // The presenter is lateinit, so attachPresenter must have run before this point or the
        // access throws.
        presenter.bind(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.isVisible = show
    }

    override fun attachPresenter() {
        // viewId!! throws if no id has been assigned yet.
        val presenter = PresentersStorage.getPresenter(viewId!!)

        // A stored presenter of another type, or none at all, leads to a fresh presenter built
        // from the arguments.
        this.presenter = if (presenter is SettingsPresenter) presenter else SettingsPresenter(canEthId, can)
    }

    override fun getPresenter() = presenter
}
