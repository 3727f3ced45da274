/*
 * Shows AfcDevices in a RecyclerView, one row per device, with six column groups that the caller
 * can switch on or off. setData and setColumns each replace the adapter's own copy of the state
 * and force a full rebind, so onBindViewHolder always reads the latest list and column set
 * together. Each bind rewrites every view in the row and shows or hides whole groups, because
 * holders are reused between devices. A long press on an active row passes the device's raw
 * address to listener, while the row shows that address converted through
 * AlarmSystem.afcFromComplexId.
 */
package com.valsavo.firealarmsystem.ui.devices.stat

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.AfcDevices
import com.valsavo.firealarmsystem.data.entities.getColor
import com.valsavo.firealarmsystem.databinding.RowAfcDevicesBinding
import com.valsavo.firealarmsystem.ws.AlarmSystem

class NetDevicesAdapter(
    val listener: (Int) -> Unit
) : RecyclerView.Adapter<NetDevicesAdapter.DeviceHolder>() {

    /**
     * Adapter-owned copy of the list; only setData changes it.
     */
    private val data: MutableList<AfcDevices> = mutableListOf()
    /**
     * Starts with every column group on, so rows show everything until setColumns is called.
     */
    private var selectedColumns: SelectedColumns =
        SelectedColumns(true, true, true, true, true, true)

    init {
        // Stable ids come from getItemId, so each address must be unique in the list for
        // RecyclerView to tell rows apart.
        setHasStableIds(true)
    }

    fun setData(data: List<AfcDevices>) {
        // Copying into the owned list means later changes to the caller's list don't reach the
        // adapter until the next setData; the full notify then rebinds every visible row.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setColumns(selectedColumns: SelectedColumns) {
        // copy() detaches the adapter from the caller's object: SelectedColumns has var fields, so
        // without it a caller flipping a flag would change only the rows that next happen to
        // rebind.
        this.selectedColumns = selectedColumns.copy()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        // The device address, widened to Long, serves as the item id.
        return data[position].address.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        // Inflating with a null parent drops the root's layout width, which is why
        // onBindViewHolder later forces MATCH_PARENT.
        val binding =
            RowAfcDevicesBinding.bind(View.inflate(parent.context, R.layout.row_afc_devices, null))
        return DeviceHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val devices = data[position]
        val context = holder.itemView.context
        // The listener is set on every bind because the holder may last have shown a different
        // device. Returning false for an inactive device leaves the long press unconsumed, and
        // listener is not called.
        holder.itemView.setOnLongClickListener {
            if (devices.active) {
                listener.invoke(devices.address)
                true
            } else false
        }
        // Inactive devices are drawn at half opacity.
        holder.itemView.alpha = if (devices.active) 1f else 0.5f
        holder.name.text = devices.name
        holder.name.setBackgroundColor(if (devices.fire) Color.RED else Color.TRANSPARENT)
        // The row shows the converted address, while the long-press listener receives the raw
        // devices.address.
        holder.address.text = AlarmSystem.afcFromComplexId(devices.address).toString()

        // 1) ВС
        if (selectedColumns.inputs) {
            holder.di.visibility = View.VISIBLE
            // Indexes devices.inputs by view position, so the device needs at least two inputs;
            // each input's state picks its colour through getColor.
            holder.inputs.forEachIndexed { index, view ->
                view.setText(devices.inputs[index].stateStr)
                view.setTextColor(getColor(context, devices.inputs[index].state))
                view.visibility = View.VISIBLE
            }
        } else {
            // Both the group and every cell are hidden, and the true branch makes them visible
            // again, since a reused holder may carry either state.
            holder.di.visibility = View.GONE
            holder.inputs.forEachIndexed { index, view ->
                view.visibility = View.GONE
            }
        }

        // 2) Сирены
        if (selectedColumns.same) {
            holder.ds.visibility = View.VISIBLE
            // The device needs at least two soue entries, one per view.
            holder.soue.forEachIndexed { index, view ->
                view.setText(devices.soue[index].stateStr)
                view.setTextColor(getColor(context, devices.soue[index].state))
                view.visibility = View.VISIBLE
            }
        } else {
            holder.ds.visibility = View.GONE
            holder.soue.forEachIndexed { index, view ->
                view.visibility = View.GONE
            }
        }

        // 3) Клапаны
        if (selectedColumns.valves) {
            holder.dv.visibility = View.VISIBLE
            // The device needs at least seven valves, one per view.
            holder.valves.forEachIndexed { index, view ->
                view.setText(devices.valves[index].stateStr)
                view.setTextColor(getColor(context, devices.valves[index].state))
                view.visibility = View.VISIBLE
            }
        } else {
            holder.dv.visibility = View.GONE
            holder.valves.forEachIndexed { index, view ->
                view.visibility = View.GONE
            }
        }

        // 4) RF
        if (selectedColumns.rf) {
            holder.dr.visibility = View.VISIBLE
            holder.rf.visibility = View.VISIBLE
            // rfState 1 shows fire, 2 shows fault and 0 shows normal; any other value clears the
            // text.
            when (devices.rfState) {
                1.toByte() -> {
                    holder.rf.setText(R.string.fire)
                    holder.rf.setTextColor(ContextCompat.getColor(context, R.color.state_alarm_1))
                }
                2.toByte() -> {
                    holder.rf.setText(R.string.state_fault)
                    holder.rf.setTextColor(ContextCompat.getColor(context, R.color.state_fault))
                }
                0.toByte() -> {
                    holder.rf.setText(R.string.state_norm)
                    holder.rf.setTextColor(ContextCompat.getColor(context, R.color.state_neutral))
                }
                else -> {
                    holder.rf.text = ""
                }
            }
        } else {
            holder.dr.visibility = View.GONE
            holder.rf.visibility = View.GONE
        }

        // 5) Auto
        if (selectedColumns.auto) {
            holder.da.visibility = View.VISIBLE
            holder.auto.visibility = View.VISIBLE
            // Any nonzero diversion counts as inhibited and is appended to the label.
            val inhibited = devices.diversion != 0.toByte()
            var str = ""
            // Worked case: auto 0 with diversion 3 gives the auto_2 string plus " (3)" in the
            // fault colour, and auto 0 with diversion 0 gives just auto_2 in the ok colour. An
            // auto value outside 0..2 leaves str empty, so only " (n)" or nothing is shown.
            when (devices.auto) {
                0.toByte() -> {
                    str = context.getString(R.string.auto_2)
                    holder.auto.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (inhibited) R.color.state_fault else R.color.state_ok
                        )
                    )
                }
                1.toByte() -> {
                    str = context.getString(R.string.manual)
                    holder.auto.setTextColor(ContextCompat.getColor(context, R.color.state_alarm_1))
                }
                2.toByte() -> {
                    str = context.getString(R.string.hack_2)
                    holder.auto.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.alert_fire_1_address
                        )
                    )
                }
                else -> holder.auto.setTextColor(ContextCompat.getColor(context, R.color.state_neutral))
            }
            if (inhibited) {
                str += " (" + devices.diversion + ")"
            }
            holder.auto.text = str
        } else {
            holder.da.visibility = View.GONE
            holder.auto.visibility = View.GONE
        }

        // 6) Состояния
        if (selectedColumns.states) {
            // INVISIBLE rather than GONE keeps each indicator's space when its flag is off; GONE
            // is used only when the whole states column is hidden.
            holder.gFault.visibility = if (devices.gFault) View.VISIBLE else View.INVISIBLE
            holder.gPower.visibility = if (devices.gPower) View.VISIBLE else View.INVISIBLE
            holder.gAoff.visibility = if (devices.gAoff) View.VISIBLE else View.INVISIBLE
            holder.gWork.visibility = if (devices.gWork) View.VISIBLE else View.INVISIBLE
            holder.gFire.visibility = if (devices.gFire) View.VISIBLE else View.INVISIBLE
        } else {
            holder.gFault.visibility = View.GONE
            holder.gPower.visibility = View.GONE
            holder.gAoff.visibility = View.GONE
            holder.gWork.visibility = View.GONE
            holder.gFire.visibility = View.GONE
        }

        try {
            // The listener removes itself on its first pre-draw and then sets the width to
            // MATCH_PARENT; returning true lets that frame draw. A new listener is added on each
            // bind.
            holder.itemView.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.itemView.layoutParams = layoutParams
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Caches the row's views. The soue, inputs and valves arrays have sizes 2, 2 and 7, which fix
     * how many entries onBindViewHolder reads from each device.
     */
    class DeviceHolder(view: RowAfcDevicesBinding) : RecyclerView.ViewHolder(view.root) {
        val container: LinearLayout = view.container
        val name: TextView = view.name
        val address: TextView = view.postAddress
        val auto: TextView = view.auto
        val soue = arrayOf(view.s1, view.s2)
        val inputs = arrayOf(view.i1, view.i2)
        val valves = arrayOf(view.v1, view.v2, view.v3, view.v4, view.v5, view.v6, view.v7)
        val rf: TextView = view.rf
        val gFault: View = view.stateFault
        val gAoff: View = view.stateAoff
        val gPower: View = view.statePower
        val gWork: View = view.stateWork
        val gFire: View = view.stateFire

        val da: View = view.da
        val di: View = view.di
        val ds: View = view.ds
        val dv: View = view.dv
        val dr: View = view.dr
    }

    /**
     * Constructor order is auto, inputs, same, valves, rf, states. The positional all-true call in
     * the adapter works only because every value there is the same.
     */
    data class SelectedColumns(
        var auto: Boolean = true,
        var inputs: Boolean = true,
        var same: Boolean = true,
        var valves: Boolean = true,
        var rf: Boolean = true,
        var states: Boolean = true
    )
}
