/*
 * Shows a table of network devices for one stick id and passes user actions to
 * NetDevicesPresenter, which sends data back through the IAfcDevices callbacks implemented here.
 * The fragment reads the stick id from its arguments when the view is created. It then binds the
 * presenter in onResume and unbinds it in onPause, so presenter callbacks reach it only while it
 * is resumed. Column choices are applied to both the adapter rows and the header cells. The filter
 * dialog edits the presenter's SelectedColumns and OnlyConditions objects in place, and hands the
 * text fields back only when Save is pressed.
 */
package com.valsavo.firealarmsystem.ui.devices.stat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.AfcDevices
import com.valsavo.firealarmsystem.databinding.DeviceTableBinding
import com.valsavo.firealarmsystem.databinding.FilterDevicesBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.devices.stat.NetDevicesAdapter.SelectedColumns
import com.valsavo.firealarmsystem.ui.devices.stat.NetDevicesPresenter.OnlyConditions

class NetDevicesFragment : BaseFragmentWithBasePresenter<NetDevicesPresenter>(), IAfcDevices {

    /**
     * Created in onViewCreated; updateEvents or updateColumns arriving before then would throw,
     * and binding the presenter in onResume keeps them after it.
     */
    private lateinit var adapter: NetDevicesAdapter
    /**
     * BIND mode binds to the view returned by onCreateView instead of inflating a second one.
     */
    private val binding: DeviceTableBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.device_table, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A row tap hands whatever item the adapter passes straight to presenter.gotoAfc.
        adapter = NetDevicesAdapter(
            listener = { presenter.gotoAfc(it) }
        )
        with(binding) {
            deviceTable.layoutManager = LinearLayoutManager(context)
            deviceTable.adapter = adapter
            val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            itemDecorator.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!)
            deviceTable.addItemDecoration(itemDecorator)
            gotoList.setOnClickListener { presenter.onGoClick() }
            goBack.setOnClickListener { presenter.onStickClick() }
            filter.setOnClickListener { presenter.onFilterClick() }
        }
        // Set on every view creation, before onResume binds the presenter. requireArguments throws
        // if the fragment was not built through newInstance, and a missing key reads as 0.
        presenter.stickId = requireArguments().getInt(STICK)
    }

    override fun updateEvents(list: List<AfcDevices>) {
        adapter.setData(list)
    }

    override fun setSelectedFilter(selected: Boolean) {
        // The same button shows the reset label while a filter is active.
        binding.filter.setText(if (selected) R.string.reset_filter else R.string.filter)
    }

    /**
     * GONE rather than INVISIBLE lets the remaining header cells close up, matching the rows the
     * adapter draws for the same columns.
     */
    override fun updateColumns(columns: SelectedColumns) {
        adapter.setColumns(columns)
        with(binding.header) {
            auto.visibility = if (columns.auto) View.VISIBLE else View.GONE
            inputs.visibility = if (columns.inputs) View.VISIBLE else View.GONE
            same.visibility = if (columns.same) View.VISIBLE else View.GONE
            valves.visibility = if (columns.valves) View.VISIBLE else View.GONE
            rf.visibility = if (columns.rf) View.VISIBLE else View.GONE
            states.visibility = if (columns.states) View.VISIBLE else View.GONE
        }
    }

    override fun openFilterDialog(searchPhrase: String, columns: SelectedColumns, conditions: OnlyConditions, from: Int, to: Int) {
        // Inflated with no parent because the dialog supplies the container.
        val filterBinding = FilterDevicesBinding.bind(View.inflate(context, R.layout.filter_devices, null))
        with(filterBinding) {
            // Views are copied into locals so that begin and end clearly mean the from/to fields.
            // Plain from and to below still mean the Int parameters, since parameters take
            // precedence over members of the with receiver.
            val search = this.search
            val auto = this.auto
            val inputs = this.inputs
            val same = this.same
            val valves = this.valves
            val rf = this.rf
            val states = this.states
            val fault = this.faults
            val fire = this.fire
            val autoOff = this.autoOff
            val state_fault = this.stateFault
            val state_aoff = this.stateAoff
            val state_power = this.statePower
            val state_work = this.stateWork
            val state_fire = this.stateFire
            val begin = this.from
            val end = this.to

            search.setText(searchPhrase)
            auto.isChecked = columns.auto
            // Each click writes into the shared columns object at once, so the change is already
            // made before Save is pressed.
            auto.setOnClickListener { columns.auto = auto.isChecked }
            inputs.isChecked = columns.inputs
            inputs.setOnClickListener { columns.inputs = inputs.isChecked }
            same.isChecked = columns.same
            same.setOnClickListener { columns.same = same.isChecked }
            valves.isChecked = columns.valves
            valves.setOnClickListener { columns.valves = valves.isChecked }
            rf.isChecked = columns.rf
            rf.setOnClickListener { columns.rf = rf.isChecked }
            states.isChecked = columns.states
            states.setOnClickListener { columns.states = states.isChecked }

            fault.isChecked = conditions.fault
            // Condition boxes work the same way as the column boxes, writing into the shared
            // conditions object on every click.
            fault.setOnClickListener { conditions.fault = fault.isChecked }
            fire.isChecked = conditions.fire
            fire.setOnClickListener { conditions.fire = fire.isChecked }
            autoOff.isChecked = conditions.autoOff
            autoOff.setOnClickListener { conditions.autoOff = autoOff.isChecked }
            state_fault.isChecked = conditions.state_fault
            state_fault.setOnClickListener { conditions.state_fault = state_fault.isChecked }
            state_aoff.isChecked = conditions.state_aoff
            state_aoff.setOnClickListener { conditions.state_aoff = state_aoff.isChecked }
            state_power.isChecked = conditions.state_power
            state_power.setOnClickListener { conditions.state_power = state_power.isChecked }
            state_work.isChecked = conditions.state_work
            state_work.setOnClickListener { conditions.state_work = state_work.isChecked }
            state_fire.isChecked = conditions.state_fire
            state_fire.setOnClickListener { conditions.state_fire = state_fire.isChecked }

            // Shows the current range bounds as text.
            begin.setText(from.toString())
            end.setText(to.toString())

            // On Save, an empty or non-numeric bound falls back to a default: for example, from
            // "abc" and to "" become the range 0..256. The negative button clears the filter
            // rather than just closing the dialog.
            AlertDialog.Builder(requireContext(), R.style.DefaultDialog)
                .setView(filterBinding.root)
                .setPositiveButton(R.string.save) { _, _ ->
                    presenter.setFilter(
                        phrase = search.text.toString(),
                        columns = columns,
                        conditions = conditions,
                        from = begin.text.toString().toIntOrNull() ?: 0,
                        to = end.text.toString().toIntOrNull() ?: 256
                    )
                }.setNegativeButton(R.string.reset_filter) { _, _ ->
                    presenter.clearFilter()
                }
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Binding here and unbinding in onPause pairs the presenter's view reference with the
        // visible lifetime.
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    /**
     * Tells the base class which presenter type to provide.
     */
    override fun presenterClass(): Class<NetDevicesPresenter> {
        return NetDevicesPresenter::class.java
    }

    companion object {
        private const val STICK = "stick"

        /**
         * This is the only path that stores the STICK argument that onViewCreated requires.
         */
        fun newInstance(stick: Int): NetDevicesFragment {
            val fragment = NetDevicesFragment()
            val bundle = Bundle()
            bundle.putInt(STICK, stick)
            fragment.arguments = bundle
            return fragment
        }
    }
}
