/*
 * Hosts the scheme grid: once the view exists it builds a SchemeAdapter with the presenter as its
 * click listener and lays rows out in a grid whose column count comes from a resource. The
 * presenter is bound to this view in onResume and unbound in onPause, and its calls to setData,
 * updateData and showLoading go straight to the adapter or the progress view.
 */
package com.valsavo.firealarmsystem.ui.schemes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.EventInputsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class SchemeFragment : BaseFragmentWithBasePresenter<SchemePresenter>(), ISchemeView {
    /**
     * Binds to the view returned by onCreateView, so it can be used only after that view exists.
     */
    private val binding: EventInputsBinding by viewBinding(CreateMethod.BIND)

    private lateinit var adapter: SchemeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        return inflater.inflate(R.layout.event_inputs, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter is lateinit and first set here; a call to setData or updateData before this line
        // would throw.
        adapter = SchemeAdapter(presenter)
        binding.recycler.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.scheme_columns))
        binding.recycler.adapter = adapter
    }

    override fun setData(data: List<ISchemeView.PresentEntity>) {
        adapter.setData(data)
    }

    /**
     * Redraws from the list the adapter already holds without copying a new one in.
     */
    override fun updateData() {
        adapter.notifyDataSetChanged()
    }

    override fun showLoading(show: Boolean) {
        binding.loadProgress.isVisible = show
    }

    override fun onResume() {
        super.onResume()
        // Binding after super.onResume means the view, and so the adapter, is already set up.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun presenterClass(): Class<SchemePresenter> {
        return SchemePresenter::class.java
    }
}
