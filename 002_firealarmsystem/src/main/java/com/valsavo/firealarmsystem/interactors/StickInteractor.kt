/*
 * Turns live connection data, stored sticks and AFCs into a list of sticks with status. The list
 * is rebuilt whenever any of the three Flowables emits, and combineLatest emits nothing until all
 * three have emitted.
 */
package com.valsavo.firealarmsystem.interactors

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ws.AlarmSystem

import io.reactivex.Flowable

import org.koin.core.component.inject

class StickInteractor {
    /**
     * Resolved lazily from Di on first use.
     */
    private val alarmSystem: AlarmSystem by Di.inject()

    fun getSticks(): Flowable<List<StickWithStatus>> {
        return Flowable.combineLatest(
            alarmSystem.raStates,
            StickRepository.getSticksAndNb(),
            StickRepository.getAFC()
        ) { states, sticks, afcs ->
            sticks.map { stick ->
                val ppkErrors = afcs.filter { it.stick == stick.id && (!it.isRegistered || !StateManager.afcEnabled(
                    AlarmSystem.uniqueId(it.serial, it.id))) }
                StickWithStatus(
                    Stick(stick.ip, stick.postAddress, stick.buildAddress, stick.id),
                    stick.n,
                    ethCanStatus = when {
                        // A connected stick is NEED_ACTION if it has any error and ALL_GOOD if it
                        // has none. A disconnected stick is OFFLINE whatever its errors.
                        alarmSystem.isConnected(stick.id) -> when {
                            ppkErrors.isNotEmpty() -> StickWithStatus.EthCanStatus.NEED_ACTION
                            else -> StickWithStatus.EthCanStatus.ALL_GOOD
                        }
                        else -> StickWithStatus.EthCanStatus.OFFLINE
                    }
                )
            }
        }
    }
}
