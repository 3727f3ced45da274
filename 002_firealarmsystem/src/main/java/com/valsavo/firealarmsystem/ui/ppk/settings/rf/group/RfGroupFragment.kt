/*
 * Shows one group's settings and forwards taps and switch changes to an RfGroupPresenter, which
 * pushes values back through the IRfGroupView methods. The group, can and canEthId values come
 * from arguments written by newInstance and are read lazily by the three arg providers. The
 * presenter is restored or created in attachPresenter, bound to this view in onResume and unbound
 * in onPause. Display calls therefore arrive only while the fragment is resumed.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.FragmentRfGroupBinding
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView

class RfGroupFragment : BaseFragment(), IRfGroupView {

    private lateinit var presenter: RfGroupPresenter
    /**
     * None of the three has a default, so reading one whose argument is absent from the bundle
     * throws. newInstance writes all three.
     */
    private val groupId: Int by GroupArgProvider(key = GROUP, defaultValue = null)
    private val canEthId: Int by CanEthIdArgProvider(key = CAN_ETH_ID, defaultValue = null)
    private val can: Int by CanArgProvider(key = CAN, defaultValue = null)
    private val binding: FragmentRfGroupBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_rf_group, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvName.setOnClickListener {
                presenter.onNameClick()
            }
            ivEditName.setOnClickListener {
                presenter.onNameClick()
            }
            tvFault.setOnClickListener {
                presenter.onFaultClick()
            }
            tvFire1.setOnClickListener {
                presenter.onFire1Click()
            }
            tvFire2.setOnClickListener {
                presenter.onFire2Click()
            }
            // Setting isChecked from setAllowF2ManySensors or setBlockReactions also fires these
            // listeners when the state actually changes.
            swAllowF2ManySensors.setOnCheckedChangeListener { _, isChecked ->
                presenter.setAllowFire2ManySensors(isChecked)
            }
            swBlockReactions.setOnCheckedChangeListener { _, isChecked ->
                presenter.setBlockReactions(isChecked)
            }
            tvF1ToF2Time.setOnClickListener {
                presenter.setF1ToF2Time()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun attachPresenter() {
        // A presenter returned by restorePresenter is reused if it is an RfGroupPresenter.
        // Otherwise a new one is built, and building it forces all three arguments to be read.
        presenter = restorePresenter() as? RfGroupPresenter
            ?: RfGroupPresenter(canEthId = canEthId, can = can, id = groupId)
    }

    override fun getPresenter(): IPresenter<out IView> = presenter

    override fun showName(name: String) {
        binding.tvName.text = name
    }

    override fun showEventFire1(name: String) {
        binding.tvFire1.text = name
    }

    override fun showEventFire2(name: String) {
        binding.tvFire2.text = name
    }

    override fun showEventFault(name: String) {
        binding.tvFault.text = name
    }

    override fun showLoading(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        binding.loadProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setF1ToF2Time(time: Int) {
        // The time is shown in seconds with a fixed suffix; for example, 30 becomes "30 сек".
        binding.tvF1ToF2Time.text = "$time сек"
    }

    override fun setAllowF2ManySensors(enabled: Boolean) {
        binding.swAllowF2ManySensors.isChecked = enabled
    }

    override fun setBlockReactions(enabled: Boolean) {
        binding.swBlockReactions.isChecked = enabled
    }

    companion object {

        private const val GROUP = "group"
        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"

        fun newInstance(canEthId: Int, can: Int, group: Int) = RfGroupFragment().apply {
            // These keys must match the ones the arg provider delegates read above.
            arguments = Bundle().apply {
                putInt(GROUP, group)
                putInt(CAN_ETH_ID, canEthId)
                putInt(CAN, can)
            }
        }
    }

}
