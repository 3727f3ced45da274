/*
 * Shows and edits the settings of one group, chosen by the canEthId, can and group integers that
 * newInstance stores in the fragment arguments. Taps and switch changes go to a GroupPresenter.
 * State comes back through the IGroupView methods, each of which writes into a view looked up by
 * id. The presenter is obtained in attachPresenter, bound to this fragment in onResume and unbound
 * in onPause.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.utils.argNotNull

class GroupFragment : BaseFragment(), IGroupView {

    /**
     * Set by attachPresenter. A listener or lifecycle call that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: GroupPresenter

    /**
     * Read from the arguments under the keys written by newInstance, so the fragment should be
     * created through newInstance.
     */
    private val groupId: Int by argNotNull(GROUP)
    private val canEthId: Int by argNotNull(CAN_ETH_ID)
    private val can:      Int by argNotNull(CAN)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.group_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name text and the edit icon both trigger the same name action.
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener { presenter.onNameClick() }
        requireView().findViewById<ImageView>(R.id.iv_edit_name).setOnClickListener { presenter.onNameClick() }

        requireView().findViewById<TextView>(R.id.tv_fault).setOnClickListener { presenter.onFaultClick() }
        requireView().findViewById<TextView>(R.id.tv_fire1).setOnClickListener { presenter.onFire1Click() }
        requireView().findViewById<TextView>(R.id.tv_fire2).setOnClickListener { presenter.onFire2Click() }

        requireView().findViewById<SwitchCompat>(R.id.sw_allow_f2_many_sensors)
                .setOnCheckedChangeListener { _, isChecked -> presenter.setAllowFire2ManySensors(isChecked) }

        requireView().findViewById<SwitchCompat>(R.id.sw_block_reactions)
                .setOnCheckedChangeListener { _, isChecked -> presenter.setBlockReactions(isChecked) }

        requireView().findViewById<TextView>(R.id.tv_f1_to_f2_time).setOnClickListener { presenter.setF1ToF2Time() }
    }

    /**
     * Each bind here is paired with one unbind in onPause, so the binding lasts only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun showName(name: String) { requireView().findViewById<TextView>(R.id.tv_name).text = name }

    override fun showEventFault(name: String) { requireView().findViewById<TextView>(R.id.tv_fault).text = name }
    override fun showEventFire1(name: String) { requireView().findViewById<TextView>(R.id.tv_fire1).text = name }
    override fun showEventFire2(name: String) { requireView().findViewById<TextView>(R.id.tv_fire2).text = name }

    /**
     * Setting isChecked calls the listener from onViewCreated when the state changes, so the value
     * also goes back to setAllowFire2ManySensors.
     */
    override fun setAllowF2ManySensors(enabled: Boolean) { requireView().findViewById<SwitchCompat>(R.id.sw_allow_f2_many_sensors).isChecked = enabled }

    override fun setBlockReactions(enabled: Boolean) { requireView().findViewById<SwitchCompat>(R.id.sw_block_reactions).isChecked = enabled }

    /**
     * Adds a seconds unit, so 30 is shown as "30 сек".
     */
    override fun setF1ToF2Time(time: Int) { requireView().findViewById<TextView>(R.id.tv_f1_to_f2_time).text = "$time сек" }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    override fun showLoading(show: Boolean) {requireView().findViewById<ProgressBar>(R.id.load_progress).visibility = if(show) View.VISIBLE else View.GONE}

    /**
     * A restored GroupPresenter is reused together with the ids it was built with. Only when none
     * is restored is a new one made from the argument values.
     */
    override fun attachPresenter() {
        val presenter = restorePresenter()
        this.presenter = if (presenter !is GroupPresenter) {
            GroupPresenter(canEthId, can, groupId)
        } else presenter
    }

    override fun getPresenter(): IPresenter<out IView> = presenter

    companion object {

        private const val GROUP = "group"
        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"

        /**
         * The delegated properties above read exactly these three keys.
         */
        fun newInstance(canEthId: Int, can: Int, group: Int) = GroupFragment().apply {
            arguments = Bundle().apply {
                putInt(GROUP, group)
                putInt(CAN_ETH_ID, canEthId)
                putInt(CAN, can)
            }
        }
    }

}
