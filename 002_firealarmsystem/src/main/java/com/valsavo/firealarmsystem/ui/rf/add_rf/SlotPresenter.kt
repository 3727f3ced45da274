/*
 * Loads RF devices for the complex id currently held by AfcEventBus, which is split into stick and
 * afc ids. The result is padded to the number of device slots in the stick's config, and each
 * emission is pushed to the view while it is bound. Row clicks go to NavigationBus with the slot
 * index and whether that slot has a name.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.RF
import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import org.koin.core.component.inject

class SlotPresenter : BasePresenter<SlotView>() {
    private val rfListInteractor: RfListInteractor by Di.inject()
    private val alarmSystem: AlarmSystem by Di.inject()
    override fun bind(view: SlotView) {
        super.bind(view)
        // The id is read on each bind, so the list follows whichever complex is selected when the
        // screen resumes.
        val stickId = AlarmSystem.stickFromComplexId(AfcEventBus.afcId)
        val afcId = AlarmSystem.afcFromComplexId(AfcEventBus.afcId)
        // If the stick has no config, nothing is collected and the view keeps its current rows.
        val config = alarmSystem.getConfig(stickId) ?: return
        // One entry per configured slot; slots without a device get an empty entry
        rfListInteractor.getRfList(stickId, afcId).map { list ->
            mutableListOf<RF>().apply {
                // For example, 4 dev entries with devices in slots 0 and 2 give [dev0, RF(1),
                // dev2, RF(3)]; devices whose slot is 4 or more are not shown.
                repeat(config.cfg.rf.dev.size) { number ->
                    add(list.firstOrNull { it.slot == number } ?: RF(slot = number))
                }
            }
        }.onEach { this@SlotPresenter.view?.updateSlots(it) }.launchIn(viewScope)
    }

    fun onRfClick(rf: RF) {
        // The flag is true only when both name parts exist and their join is not empty, so "" and
        // "" give false.
        NavigationBus.selectSlot(
            rf.slot,
            rf.name1 != null && rf.name2 != null && (rf.name1 + rf.name2).isNotEmpty()
        )
    }
}
