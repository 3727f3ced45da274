/*
 * Lets the user pick the sensor's RF group from a dialog, writes the choice to the device and then
 * updates group.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.RfGroup
import com.valsavo.firealarmsystem.protocol.Constants
import com.valsavo.firealarmsystem.ui.listDialog
import com.valsavo.firealarmsystem.utils.stringOf
import kotlinx.coroutines.launch

internal suspend fun SensorPresenter.pickGroup() {
    // A null read shows no dialog.
    rfGroupListInteractor.readRfGroups(canEthId, can)?.let { rfGroups ->
        val list = rfGroups
            .map { g -> g.copy(slot = g.slot + 1) }  // Slot 0 is kept for the "not set" entry
            .toMutableList()
        list.add(0, RfGroup(0, stringOf(R.string.not_set), ""))

        context?.listDialog(stringOf(R.string.group_select),
            list.map { it.name },
            { index ->
                presenterScope.launch {
                    // Registers come in blocks of 12 per RF id, so rfId 2 writes to 24 + RF_GROUP.
                    // The dialog index is written unchanged, and 0 is the "not set" entry.
                    alarmSystem.write(canEthId, can,
                        rfId * 12 + Constants.RegSettings.RF_GROUP, index)

                    group.setValue(index)
                }
            })
    }
}
