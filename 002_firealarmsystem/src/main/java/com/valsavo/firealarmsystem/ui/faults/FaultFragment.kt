/*
 * Shows the alerts its presenter passes in, or a placeholder note when there are none. The view is
 * inflated in onCreateView and the binding delegate binds to that view, so both must use the same
 * layout. The adapter is created in onViewCreated. The presenter is bound in onResume and unbound
 * in onPause, so list updates arrive only while the screen is resumed and after the adapter
 * exists.
 */
package com.valsavo.firealarmsystem.ui.faults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.databinding.AfcFailtsListBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class FaultFragment : BaseFragmentWithBasePresenter<FaultPresenter>(), FaultView {

    private val binding by viewBinding<AfcFailtsListBinding>(CreateMethod.BIND)

    private var adapter: FaultAfcAdapter? = null

    companion object {

        fun newInstance(): FaultFragment {
            return FaultFragment()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.afc_failts_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyPlaceholder.tvNote.setText(R.string.no_match_filter)
        binding.emptyPlaceholder.ivIcon.visibility = View.GONE

        adapter = FaultAfcAdapter()
        binding.list.adapter = adapter
    }

    override fun updateAlerts(alerts: List<AlertPOJO>) {
        adapter?.updateAlerts(alerts)

        // An empty list hides the list and shows the placeholder, and any other list does the
        // reverse. Exactly one of the two is visible after each update.
        if (alerts.isEmpty()) {
            binding.list.visibility = View.GONE
            binding.emptyPlaceholder.monitorContainerPlaceholderEmpty.visibility = View.VISIBLE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.emptyPlaceholder.monitorContainerPlaceholderEmpty.visibility = View.GONE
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

    override fun presenterClass(): Class<FaultPresenter> = FaultPresenter::class.java

}
