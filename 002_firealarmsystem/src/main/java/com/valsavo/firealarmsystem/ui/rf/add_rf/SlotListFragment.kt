/*
 * Hosts the slot list screen. The adapter is built in onCreate with the presenter's onRfClick as
 * its click callback, and attached to the list in onViewCreated. Because the adapter is created
 * before any view exists, it outlives view recreation. The presenter is bound only between
 * onResume and onPause, so slot updates arrive while the screen is in the foreground.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.SlotListBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.data.entities.RF

class SlotListFragment: BaseFragmentWithBasePresenter<SlotPresenter>(), SlotView {
    private val binding by viewBinding<SlotListBinding>()
    private lateinit var adapter: SlotAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound reference captures the presenter instance now, so the presenter must already
        // be set when onCreate runs.
        adapter = SlotAdapter(requireContext(), presenter::onRfClick)
    }
    override fun presenterClass(): Class<SlotPresenter> {
        return SlotPresenter::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.slot_list, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            slotList.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Binding starts the presenter's slot flow, which pushes lists into updateSlots until
        // unbind in onPause.
        presenter.bind(this)
    }
    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun updateSlots(data: List<RF>) {
        // Receives the presenter's full slot list, padded to one entry per slot.
        adapter.setData(data)
    }

}
