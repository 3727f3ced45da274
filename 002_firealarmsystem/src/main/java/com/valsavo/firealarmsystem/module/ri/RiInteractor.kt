/*
 * Reads two configured registers for one CAN node at the same time: one holds subscribed slots and
 * the other holds faulted slots. Each reading is turned into a reversed bit string. Each index
 * after the first becomes an `Ri`, and the flow emits the list once or on every refresh interval.
 */
package com.valsavo.firealarmsystem.module.ri

import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.utils.to32bitString
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiInteractor internal constructor(internal val alarmSystem: AlarmSystem) {

    /**
     * The flow is cold, so each collector runs its own loop. If `refreshMs` is null, the flow
     * emits at most once and then completes. Otherwise it polls until it is cancelled, and a poll
     * that yields null emits nothing.
     */
    fun ris(
        canEthId: Int,
        can: Int,
        refreshMs: Long? = null
    ): Flow<List<Ri>> = flow {
        while (true) {
            ris(canEthId, can)?.let { emit(it) }

            if (refreshMs == null) break

            delay(refreshMs)
        }
    }

    private suspend fun ris(
        canEthId: Int,
        can: Int
    ): List<Ri>? = coroutineScope {
        val config = alarmSystem.requireConfig(canEthId)
        config.inf.rf.rr

        // Register values are read as bit masks; non-integer readings are treated as missing.
        val subscriptionsStrDeffer = async {
            val hubsRegister = config.cfg.rf.hubs
            // The result is null if the register is not configured, if there is no web socket, or
            // if the reading is not an `Int`.
            val slcStr: String? = if (hubsRegister == null) null else alarmSystem.getCanEthWebSocket(canEthId)
                ?.read(can, hubsRegister.register)
                ?.takeIf { it !is Double }
                ?.let { it as? Int }
                ?.let { it.to32bitString().reversed() }

            slcStr
        }

        val faultsStrDeffer = async {
            val hubFaultMaskRegister = config.inf.rf.hubFaultMask
            val slcStr: String? = if (hubFaultMaskRegister == null) null else alarmSystem.getCanEthWebSocket(canEthId)
                ?.read(can, hubFaultMaskRegister.register)
                ?.takeIf { it !is Double }
                ?.let { it as? Int }
                ?.let { it.to32bitString().reversed() }

            slcStr
        }

        // If either reading is missing, the whole poll yields null instead of a partial list.
        val subscriptionsStr = subscriptionsStrDeffer.await() ?: return@coroutineScope null
        val faultsStr = faultsStrDeffer.await() ?: return@coroutineScope null

        // Bit 0 is not a slot, so slots start at index 1.
        subscriptionsStr
            .mapIndexed { index, c -> index to c }
            .drop(1)
            .map {
                Ri(
                    slot = it.first, state = when {
                        // A fault wins over a subscription. For example, a subscription char of
                        // '1' and a fault char of '1' give `Fault`, while '1' and '0' give `On`.
                        faultsStr[it.first] == '1' -> State.Fault
                        it.second == '1' -> State.On
                        else -> State.Off
                    }
                )
            }
    }
}
