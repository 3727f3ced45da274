/*
 * Shows fire alarm entries from a presenter in a grid, and swaps the grid for an empty placeholder
 * when there are none. The view binding is inflated in onCreateView, then onViewCreated builds the
 * adapter and sets up the grid. The presenter is attached in onResume and detached in onPause.
 * Each update call sets the visibility first and then hands the list to the adapter.
 */
package com.valsavo.firealarmsystem.ui.fire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.FireAfcModel
import com.valsavo.firealarmsystem.databinding.FiresBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class FireFragment : BaseFragmentWithBasePresenter<FirePresenter>(), FireView {

    private lateinit var adapter: FireListAdapter
    /**
     * Throws if read before onCreateView has run, since _binding is still null then.
     */
    private val binding get() = _binding!!
    private var _binding: FiresBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FiresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks go straight to the presenter; update must not run before this line, or reading
        // the lateinit adapter throws.
        adapter = FireListAdapter(presenter::onAfcClick)

        // The column count comes from resources, so it can differ by device configuration.
        val columns = resources.getInteger(R.integer.fire_columns)
        binding.list.layoutManager = GridLayoutManager(context, columns)
        binding.list.adapter = adapter
    }

    override fun update(fires: List<FireAfcModel>) {
        if (fires.isEmpty()) {
            binding.list.visibility = View.GONE
            binding.emptyPlaceholder.monitorContainerPlaceholderEmpty.visibility = View.VISIBLE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.emptyPlaceholder.monitorContainerPlaceholderEmpty.visibility = View.GONE
        }
        adapter.updateData(fires)
    }

    override fun showMessage(res: Int) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }

    override fun presenterClass(): Class<FirePresenter> = FirePresenter::class.java

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }
}
