/*
 * Shows events in a grid and lets the user switch between toggling the local or fix flags. Taps on
 * the labels and rows go to `EventLocalPresenter`, and the presenter pushes results back through
 * the `EventLocalView` methods. The presenter is bound in `onResume` and unbound in `onPause`, so
 * updates arrive only while the fragment is resumed.
 */
package com.valsavo.firealarmsystem.ui.event.event_local_and_fix

import com.valsavo.firealarmsystem.ui.event.event_local_and_fix.EventLocalView.Mode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventLocalAndFix
import com.valsavo.firealarmsystem.databinding.EventLocalAndFixBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class EventLocalFragment : BaseFragmentWithBasePresenter<EventLocalPresenter>(), EventLocalView {

    private lateinit var adapter: EventAdapter
    /**
     * `CreateMethod.BIND` binds the view returned by `onCreateView` instead of inflating a new
     * one, so `onCreateView` must inflate `event_local_and_fix`.
     */
    private val binding : EventLocalAndFixBinding by viewBinding(CreateMethod.BIND)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        return inflater.inflate(R.layout.event_local_and_fix, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvFix.setOnClickListener {
            presenter.setMode(Mode.EditFix)
        }
        binding.tvLocal.setOnClickListener {
            presenter.setMode(Mode.EditLocal)
        }
        adapter = EventAdapter{ presenter.onEventClick(it) }
        // The column count comes from resources, so it can differ by device configuration.
        binding.eventsList.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.event_columns))
        binding.eventsList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Binding here, after `onViewCreated`, ensures the lateinit `adapter` exists before the
        // presenter calls `setData` or `update`.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun update() {
        adapter.notifyDataSetChanged()
    }

    override fun setData(data: List<EventLocalAndFix>) {
        adapter.setData(data)
        adapter.notifyDataSetChanged()
    }

    override fun setMode(mode: Mode) {
        // In Presentation mode both labels are visible. In an edit mode only that mode's label
        // stays visible, while the other has alpha 0. An alpha-0 view still takes up its space in
        // the layout and still receives taps.
        binding.tvLocal.alpha = if (mode == Mode.Presentation || mode == Mode.EditLocal) 1.0f else 0.0f
        binding.tvFix.alpha = if (mode == Mode.Presentation || mode == Mode.EditFix) 1.0f else 0.0f
        // The hint toast is shown each time an edit mode is set, never for Presentation.
        if (mode != Mode.Presentation) {
            Toast.makeText(context, R.string.tap_to_toggle, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun presenterClass(): Class<EventLocalPresenter> {
        return EventLocalPresenter::class.java
    }
}
