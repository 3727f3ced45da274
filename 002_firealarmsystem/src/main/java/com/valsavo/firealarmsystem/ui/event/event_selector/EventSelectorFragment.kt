/*
 * Hosts the event selector screen. It passes the preselected event numbers through its arguments
 * to a presenter, lays the items out in a grid, and forwards taps and the ready button to that
 * presenter. The presenter is bound on resume and unbound on pause, and each bind hands over its
 * item list for the adapter. Later changes arrive as update calls that only redraw.
 * attachPresenter must have assigned presenter before onViewCreated, since the adapter is built
 * from presenter::onClick.
 */
package com.valsavo.firealarmsystem.ui.event.event_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.EventSelectorBinding
import com.valsavo.firealarmsystem.ui.BaseFragment

class EventSelectorFragment : BaseFragment(), EventSelectorView {

    private val binding: EventSelectorBinding by viewBinding(CreateMethod.BIND)
    private lateinit var adapter: EventSelectorAdapter
    private lateinit var presenter: EventSelectorPresenter

    companion object {
        private const val EVENTS = "events"

        /**
         * Event numbers are stored as an integer array list under EVENTS. attachPresenter reads
         * them back when no earlier presenter is restored.
         */
        fun newInstance(events: List<Int>): EventSelectorFragment {
            val fragment = EventSelectorFragment()
            val args = Bundle()
            args.putIntegerArrayList(EVENTS, ArrayList(events))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState : Bundle?) : View {
        val view = inflater.inflate(R.layout.event_selector, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter =
            EventSelectorAdapter(presenter::onClick)

        binding.eventsList.layoutManager =
            GridLayoutManager(context, resources.getInteger(R.integer.event_columns))
        binding.eventsList.adapter = adapter
        binding.tvReady.setOnClickListener {
            presenter.onReady()
        }
    }

    override fun setData(data: List<EventSelectorView.EventSelector>) {
        adapter.setData(data)
    }

    override fun update() {
        adapter.notifyDataSetChanged()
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
        val pr = restorePresenter()
        // A restored presenter is reused, so its current mask and names carry over instead of
        // being rebuilt from the arguments.
        if (pr is EventSelectorPresenter) {
            presenter = pr
        }
        else {
            // Throws a NullPointerException if the fragment was not made by newInstance.
            val events = arguments?.getIntegerArrayList(EVENTS)!!.toList()
            presenter = EventSelectorPresenter(events)
        }
    }

    override fun getPresenter(): EventSelectorPresenter {
        return presenter
    }
}
