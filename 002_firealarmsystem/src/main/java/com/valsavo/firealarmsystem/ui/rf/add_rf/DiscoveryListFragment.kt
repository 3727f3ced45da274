/*
 * Screen that lists discovered RF devices for one CAN-Ethernet id, CAN and slot, which newInstance
 * stores as arguments and the argNotNull delegates read back. attachPresenter takes the presenter
 * stored under viewId, or builds one from those four arguments. The presenter is bound while the
 * fragment is resumed and drives the screen through the DiscoveryView methods. Row clicks go to
 * the presenter's onRfClick.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.DiscoveredRf
import com.valsavo.firealarmsystem.databinding.DiscoveredRfListBinding
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.PresentersStorage
import com.valsavo.firealarmsystem.ui.stringDialog
import com.valsavo.firealarmsystem.utils.argNotNull

class DiscoveryListFragment : BaseFragment(), DiscoveryView {
    private var _binding: DiscoveredRfListBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private val canEthId: Int by argNotNull(CAN_ETH_ID)
    private val can: Int by argNotNull(CAN)
    private val slot: Int by argNotNull(POSITION)
    private val hasName: Boolean by argNotNull(HAS_NAME)

    private lateinit var presenter: DiscoveryPresenter
    /**
     * Lazy, so presenter must be set before onViewCreated first reads this, or the lateinit access
     * throws; the method reference keeps the presenter instance current at that moment.
     */
    private val adapter by lazy { DiscoveryAdapter(presenter::onRfClick) }
    /**
     * Built once on first use; not cancelable, so only hideLoading can close it.
     */
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(context).setMessage(R.string.saving).setCancelable(false).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DiscoveredRfListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rfList.adapter = adapter
    }

    override fun showData(devices: Collection<DiscoveredRf>) {
        adapter.setData(devices)
    }

    override fun showNameDialog() {
        // The entered text is handed to the presenter's setName.
        stringDialog(getString(R.string.name), { presenter.setName(it) })
    }

    override fun onResume() {
        super.onResume()
        // Bound on every resume and unbound on every pause, so each bind is paired with an unbind.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun showLoading() {
        dialog.show()
    }

    override fun hideLoading() {
        dialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the saving dialog so it is not left showing after the view is destroyed.
        hideLoading()
    }

    override fun toast(message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun attachPresenter() {
        // viewId must already be set, otherwise this throws.
        val viewId = viewId!!
        val presenter = PresentersStorage.getPresenter(viewId)

        if (presenter != null) {
            // Throws ClassCastException if a presenter of another type is stored under this id.
            this.presenter = presenter as DiscoveryPresenter
        } else {
            this.presenter = DiscoveryPresenter(canEthId, can, slot, hasName)
        }
    }

    override fun getPresenter(): IPresenter<out IView> {
        return this.presenter
    }

    companion object {
        private const val POSITION = "position"
        private const val HAS_NAME = "has_name"
        private const val CAN_ETH_ID = "can_eth_id"
        private const val CAN = "can"

        /**
         * Each key is read back by one of the argNotNull delegates above.
         */
        fun newInstance(canEthId: Int, can: Int, position: Int, hasName: Boolean): DiscoveryListFragment {
            val fragment = DiscoveryListFragment()
            val args = Bundle()

            args.putInt(POSITION, position)
            args.putBoolean(HAS_NAME, hasName)
            args.putInt(CAN_ETH_ID, canEthId)
            args.putInt(CAN, can)

            fragment.arguments = args
            return fragment
        }
    }
}
