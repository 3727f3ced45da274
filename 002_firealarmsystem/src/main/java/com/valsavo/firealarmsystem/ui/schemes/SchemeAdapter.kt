/*
 * Shows scheme rows in a RecyclerView and forwards taps to a ClickListener. setData copies the
 * given list into the adapter's own list and redraws everything. onBindViewHolder fills each row
 * from the entity at that position and attaches listeners that report the position, and for
 * switches also the checked state after the tap. The adapter never writes to the entities: a
 * switch tap only toggles the widget, and the listener decides what happens to the stored data.
 */
package com.valsavo.firealarmsystem.ui.schemes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.LogicSchemeItemBinding

class SchemeAdapter(private val clickListener: ClickListener) : RecyclerView.Adapter<SchemeAdapter.SchemeHolder>() {

    /**
     * Every callback gets the row index into the adapter's list; the switch callbacks also get the
     * switch state after the tap, because a CompoundButton toggles before its click listener runs.
     */
    interface ClickListener {
        fun onEvent(pos: Int)
        fun onOperation(pos: Int)
        fun onCondition(pos: Int)

        fun onDelayOn(pos: Int)
        fun onDelayOff(pos: Int)

        fun onF1O(pos: Int, enabled: Boolean)
        fun onF2O(pos: Int, enabled: Boolean)
        fun onF1E(pos: Int, enabled: Boolean)
        fun onF2E(pos: Int, enabled: Boolean)

        fun onNF1O(pos: Int, enabled: Boolean)
        fun onNF2O(pos: Int, enabled: Boolean)
        fun onNF1E(pos: Int, enabled: Boolean)
        fun onNF2E(pos: Int, enabled: Boolean)
    }

    /**
     * Rows the adapter owns; later changes to the list passed to setData do not show until setData
     * is called again.
     */
    private val data = mutableListOf<ISchemeView.PresentEntity>()

    /**
     * Replaces all rows and redraws every item, so an empty list clears the grid.
     */
    fun setData(data: List<ISchemeView.PresentEntity>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    /**
     * Inflating with a null root drops the item root's layout_ attributes, so RecyclerView gives
     * the item its default layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeHolder {
        return SchemeHolder(
                LogicSchemeItemBinding.bind(View.inflate(parent.context, R.layout.logic_scheme_item, null))
        )
    }

    override fun onBindViewHolder(holder: SchemeHolder, pos: Int) {
        val entity = data[pos]
        // The row label is one-based: position 0 shows "1" and position 4 shows "5".
        holder.name.text = (pos + 1).toString()
        holder.state.text = entity.state
        holder.event.text = entity.event
        // Each bind replaces the holder's earlier listeners, so a recycled holder reports the
        // position it was last bound to.
        holder.event.setOnClickListener { clickListener.onEvent(pos) }
        holder.operation.text = entity.operation
        holder.operation.setOnClickListener { clickListener.onOperation(pos) }
        holder.conditions.text = entity.condition
        holder.conditions.setOnClickListener { clickListener.onCondition(pos) }
        holder.delayOn.text = entity.delayOn
        holder.delayOn.setOnClickListener { clickListener.onDelayOn(pos) }
        holder.delayOff.text = entity.delayOff
        holder.delayOff.setOnClickListener { clickListener.onDelayOff(pos) }
        // The checked state is set before the new listener is attached; because this is a click
        // listener rather than a checked-change listener, setting it here reports nothing to
        // clickListener.
        holder.switchF1O.isChecked = entity.byOwnFire1
        holder.switchF1O.setOnClickListener { clickListener.onF1O(pos, holder.switchF1O.isChecked) }
        holder.switchNF1O.isChecked = entity.noOwnFire1
        holder.switchNF1O.setOnClickListener { clickListener.onNF1O(pos, holder.switchNF1O.isChecked) }
        holder.switchF2O.isChecked = entity.byOwnFire2
        holder.switchF2O.setOnClickListener { clickListener.onF2O(pos, holder.switchF2O.isChecked) }
        holder.switchNF2O.isChecked = entity.noOwnFire2
        holder.switchNF2O.setOnClickListener { clickListener.onNF2O(pos, holder.switchNF2O.isChecked) }
        holder.switchF1E.isChecked = entity.byExtFire1
        holder.switchF1E.setOnClickListener { clickListener.onF1E(pos, holder.switchF1E.isChecked) }
        holder.switchNF1E.isChecked = entity.noExtFire1
        holder.switchNF1E.setOnClickListener { clickListener.onNF1E(pos, holder.switchNF1E.isChecked) }
        holder.switchF2E.isChecked = entity.byExtFire2
        holder.switchF2E.setOnClickListener { clickListener.onF2E(pos, holder.switchF2E.isChecked) }
        holder.switchNF2E.isChecked = entity.noExtFire2
        holder.switchNF2E.setOnClickListener { clickListener.onNF2E(pos, holder.switchNF2E.isChecked) }
    }

    /**
     * Keeps the binding's views as fields so each bind does not look them up again.
     */
    class SchemeHolder(view: LogicSchemeItemBinding) : RecyclerView.ViewHolder(view.root) {
        val name: TextView = view.tvName
        val state: TextView = view.tvState
        val event: TextView = view.tvEvent
        val delayOn: TextView = view.tvDelayOn
        val delayOff: TextView = view.tvDelayOff
        val operation: TextView = view.tvOperation
        val conditions: TextView = view.tvConditions
        val switchF1O: SwitchCompat = view.switchF1o
        val switchF1E: SwitchCompat = view.switchF1e
        val switchNF1O: SwitchCompat = view.switchNf1o
        val switchNF1E: SwitchCompat = view.switchNf1e
        val switchF2O: SwitchCompat = view.switchF2o
        val switchF2E: SwitchCompat = view.switchF2e
        val switchNF2O: SwitchCompat = view.switchNf2o
        val switchNF2E: SwitchCompat = view.switchNf2e
    }
}
