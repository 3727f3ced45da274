/*
 * Drives an expandable RecyclerView of RF devices split into groups: setData replaces the group
 * list, and every count, stable id and bind callback reads positions back out of it. Group rows
 * show the name and expand only from the indicator icon. Child rows show name, coloured status,
 * type and a switch that writes rf.off and tells the ClickListener. The lock flag hides most
 * switches, and the companion's code-to-resource tables serve both the rows and getState.
 */
package com.valsavo.firealarmsystem.ui.afc.main

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.RF
import com.valsavo.firealarmsystem.databinding.RowGroupBinding
import com.valsavo.firealarmsystem.databinding.RowRfBinding
import com.valsavo.firealarmsystem.module.rf.RFInteractor

class RFAdapter(
        private val context: Context,
        val listener: ClickListener
) :
    AbstractExpandableItemAdapter<RFAdapter.GroupHolder, RFAdapter.RFHolder>() {
    /**
     * Setting lock rebinds every row, because switch visibility in onBindChildViewHolder depends
     * on it.
     */
    var lock: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Group and child positions passed to the callbacks index straight into this list, so it
     * changes only through setData.
     */
    private val data = mutableListOf<RfGroup>()
    override fun getGroupCount(): Int = data.size
    override fun getChildCount(group: Int): Int = data[group].rfs.size
    init {
        // Stable ids are the group id and the device slot returned by getGroupId and getChildId.
        setHasStableIds(true)
    }
    /**
     * Returns true only when the touch point lies inside the indicator's hit rectangle, so only
     * that icon toggles the group.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: GroupHolder, group: Int, x: Int, y: Int, expand: Boolean): Boolean {
        val rect = Rect()
        holder.indicator.getHitRect(rect)
        return rect.contains(x, y)
    }

    override fun getGroupId(group: Int): Long {
        return data[group].id.toLong()
    }

    override fun getChildId(group: Int, child: Int): Long {
        return data[group].rfs[child].slot.toLong()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val binding = RowGroupBinding.bind(View.inflate(context, R.layout.row_group, null))
        return GroupHolder(binding)
    }

    override fun onBindGroupViewHolder(holder: GroupHolder, group: Int, viewType: Int) {
        val group = data[group]
        // Group id -1 shows the bare name; any other id appends a 1-based number, e.g. name "Hall"
        // with id 2 shows "Hall [3]".
        holder.name.text = if (group.id == -1) {
            group.name
        } else {
            group.name + " [" + (group.id + 1) + "]"
        }
        val state = holder.expandState
        // The icon changes only when the expand state is flagged as updated: up arrow when
        // expanded, down when collapsed.
        if (state.isUpdated) {
            holder.indicator.setImageResource(if (state.isExpanded) R.drawable.ic_up else R.drawable.ic_down)
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RFHolder {
        val binding = RowRfBinding.bind(View.inflate(context, R.layout.row_rf, null))
        return RFHolder(binding)
    }

    override fun onBindChildViewHolder(holder: RFHolder, group: Int, child: Int, viewType: Int) {
        val rf = data[group].rfs[child]
        holder.switchDiversion.isChecked = rf.off
        // A name of 8 or more characters continues in name2
        if (rf.name1 != null && rf.name2 != null) {
            // Both parts must be non-null or the name is blank; name1 "Corridor" (8 chars) plus
            // name2 " east " shows "Corridor east", while name1 "Hall" shows "Hall" alone.
            holder.tvName.text = if (rf.name1!!.length < 8) rf.name1 else (rf.name1 + rf.name2).trim()
        } else holder.tvName.text = ""

        // The toggle writes straight into the bound RF object and then reports its slot, not the
        // adapter position.
        holder.switchDiversion.setOnCheckedChangeListener { compoundButton, b ->
            rf.off = b
            listener.toggleServiceMode(rf.slot, b)
        }
        // While locked, the switch stays only for devices already off or in fire state
        holder.switchDiversion
            .visibility = if (!lock || rf.off || (rf.state in 2..3)) {
            View.VISIBLE
        } else View.GONE

        // An error code past the end of the list shows the generic fault text; any exception is
        // caught so the row still gets its type and click handler.
        try {
            when (rf.state) {
                6 -> {
                    // Valid codes run 1 to 13; code 0 or any code past the list gives the generic
                    // fault text. Error 1 reads as power fault for type 130 but main battery fault
                    // for type 5.
                    holder.tvStatus.text = if (rf.error in 1 until errors.size) {
                        context.getString((if (rf.type >= WIRE_START) wireErrors else errors)[rf.error])
                    } else context.getString(R.string.state_fault)
                    holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.state_fault))
                }
                2, 3 -> {
                    // States 2 and 3 take the alarm colour, while 0, 1, 4 and 5 below take the OK
                    // colour.
                    holder.tvStatus.text = context.getString(states[rf.state!!])
                    holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.state_alarm_1))
                }
                0, 1, 4, 5 -> {
                    holder.tvStatus.text = context.getString(states[rf.state!!])
                    holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.state_ok))
                }
                else -> {
                    // A null or unlisted state leaves the status blank.
                    holder.tvStatus.text = ""
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The type name comes from RFInteractor and is formatted into the type_format string.
        holder.tvType.text = context.getString(R.string.type_format, RFInteractor.typeText(rf.type, context))
        holder.itemView.setOnClickListener {
            // The click reports the device slot, matching what toggleServiceMode receives.
            listener.rfClick(rf.slot)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RFAdapter.RFHolder) {
            // Clearing the listener keeps a reused switch from reporting to its previous device
            // when isChecked is set on the next bind.
            holder.switchDiversion.setOnCheckedChangeListener(null)
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen, and all rows are redrawn.
     */
    fun setData(data: List<RfGroup>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    class GroupHolder(v: RowGroupBinding) : AbstractExpandableItemViewHolder(v.root) {
        var name: TextView = v.tvGroupName
        var settings: ImageView = v.ivSettings
        var indicator: ImageView = v.ivIndicator
    }

    class RFHolder(view: RowRfBinding) : AbstractExpandableItemViewHolder(view.root) {
        val tvName: TextView = view.tvName
        val tvStatus: TextView = view.tvMessage
        val tvType: TextView = view.tvRfType
        val switchDiversion: SwitchCompat = view.switchDiversion
    }

    /**
     * Both device callbacks receive slot numbers rather than adapter positions.
     */
    interface ClickListener {
        fun rfClick(rf: Int)
        fun toggleServiceMode(rf: Int, diversion: Boolean)
        fun groupEdit(group: Int)
    }

    /**
     * id doubles as the stable group id, and -1 marks a group shown without a number.
     */
    class RfGroup(val id: Int, val name: String, val rfs: List<RF>)

    companion object {
        /**
         * Indexed by the device error code; index 0 is never looked up, since codes below 1 fall
         * back to the generic fault text.
         */
        val errors = listOf(
                R.string.fault_none,
                R.string.fault_battery_main,
                R.string.fault_battery_reserve,
                R.string.fault_penetration,
                R.string.fault_data,
                R.string.fault_no_connection,
                R.string.fault_device,
                R.string.fault_smoke_cam,
                R.string.fault_output_off,
                R.string.fault_output_short_circuit,
                R.string.fault_plume_short_circuit,
                R.string.fault_plume_break,
                R.string.fault_plume_resistance,
                R.string.fault_external_power
        )

        // Wired devices report a power fault where radio devices report the main battery
        val wireErrors: List<Int> = errors.toMutableList().also {
            // The copy keeps the other 13 entries, so only code 1 differs between wired and radio
            // devices.
            it[1] = R.string.fault_power
        }

        /**
         * Device types at or above this value are treated as wired.
         */
        const val WIRE_START = 128

        /**
         * Indexed by the state code; onBindChildViewHolder and getState look up only codes 0 to 5
         * here.
         */
        val states = listOf(
                R.string.state_norm,
                R.string.state_test,
                R.string.state_f1,
                R.string.state_f2,
                R.string.state_zone1,
                R.string.state_zone2,
                R.string.state_fault
        )

        /** Types from WIRE_START on are wired, as in onBindChildViewHolder. */
        fun isWire(type: Int?) = type != null && type >= WIRE_START

        /**
         * Returns null for a null or unknown state; state 6 with an error outside the list falls back
         * to the generic fault text.
         */
        fun getState(state: Int?, error: Int?, type: Int?): String? {
            // Uses the application context, so it works without an adapter. State 3 gives the f2
            // text, state 6 with error 0 gives the generic fault text, and state 7 or null gives
            // null.
            return if (state in 0..5) {
                FireTabApp.context.getString(states[state!!])
            } else if (state == 6) {
                if (error in 1 until errors.size) {
                    FireTabApp.context.getString((if (isWire(type)) wireErrors else errors)[error!!])
                } else
                    FireTabApp.context.getString(R.string.state_fault)
            } else null
        }
    }
}
