/*
 * Hosts the event generator screen, which has five mode labels, a grid of generators and a loading
 * indicator, all driven by EventGeneratorPresenter through the EventGeneratorView callbacks.
 * onViewCreated wires the labels to presenter.setMode and the adapter's row taps to
 * presenter.onEventClick. The presenter is bound in onResume and unbound in onPause, so it reaches
 * this view only while the fragment is resumed. setMode shows the chosen mode by hiding the other
 * labels, and setData or update refresh the grid.
 */
package com.valsavo.firealarmsystem.ui.event.event_generation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventGenerator
import com.valsavo.firealarmsystem.databinding.EventGeneratorBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class EventGeneratorFragment : BaseFragmentWithBasePresenter<EventGeneratorPresenter>(),
    EventGeneratorView {

    override fun presenterClass() = EventGeneratorPresenter::class.java

    private val binding: EventGeneratorBinding by viewBinding()
    /**
     * This is created in onViewCreated, and update and setData would throw if called before then;
     * the presenter is bound in onResume, which runs after onViewCreated.
     */
    private lateinit var adapter: EventAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        return inflater.inflate(R.layout.event_generator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvFault.setOnClickListener {
            presenter.setMode(EventGeneratorView.Mode.EditFault)
        }
        binding.tvAuto.setOnClickListener {
            presenter.setMode(EventGeneratorView.Mode.EditAuto)
        }
        binding.tvPower.setOnClickListener {
            presenter.setMode(EventGeneratorView.Mode.EditPower)
        }
        binding.tvWork.setOnClickListener {
            presenter.setMode(EventGeneratorView.Mode.EditWork)
        }
        binding.tvFire.setOnClickListener {
            presenter.setMode(EventGeneratorView.Mode.EditFire)
        }
        adapter = EventAdapter {
            presenter.onEventClick(it)
        }
        // The column count comes from the event_columns integer resource, so it can differ per
        // resource configuration.
        binding.eventsList.layoutManager =
            GridLayoutManager(context, resources.getInteger(R.integer.event_columns))
        binding.eventsList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun update() {
        adapter.notifyDataSetChanged()
    }

    override fun setData(data: List<EventGenerator>) {
        adapter.setData(data)
        adapter.notifyDataSetChanged()
    }

    override fun setMode(mode: EventGeneratorView.Mode) {
        // Presentation keeps all five labels opaque, while an edit mode leaves only its own label
        // visible; for example, EditFire sets tvFire to 1 and the other four labels to 0.
        binding.tvFault.alpha =
            if (mode == EventGeneratorView.Mode.Presentation || mode == EventGeneratorView.Mode.EditFault) 1f else 0f
        binding.tvAuto.alpha =
            if (mode == EventGeneratorView.Mode.Presentation || mode == EventGeneratorView.Mode.EditAuto) 1f else 0f
        binding.tvPower.alpha =
            if (mode == EventGeneratorView.Mode.Presentation || mode == EventGeneratorView.Mode.EditPower) 1f else 0f
        binding.tvWork.alpha =
            if (mode == EventGeneratorView.Mode.Presentation || mode == EventGeneratorView.Mode.EditWork) 1f else 0f
        binding.tvFire.alpha =
            if (mode == EventGeneratorView.Mode.Presentation || mode == EventGeneratorView.Mode.EditFire) 1f else 0f
        // The toggle hint appears on every switch into an edit mode, but not on a return to
        // Presentation.
        if (mode != EventGeneratorView.Mode.Presentation) {
            Toast.makeText(context, R.string.tap_to_toggle, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.isVisible = show
    }
}
