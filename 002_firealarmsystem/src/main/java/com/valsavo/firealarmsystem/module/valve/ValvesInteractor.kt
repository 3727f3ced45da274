/*
 * Reads the valves of one CAN node through the alarm system's CAN-Ethernet socket and exposes them
 * as a Flow. valves repeatedly calls allValves, which reads slots 0 to 6 in parallel. For each
 * slot, valve loads the config, reads the name, resistance, status and fault registers
 * concurrently, and builds a Valve only when every required value arrives.
 */
package com.valsavo.firealarmsystem.module.valve

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.protocol.register.getNext
import com.valsavo.firealarmsystem.utils.combineNullableName
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ValvesInteractor(internal val alarmSystem: AlarmSystem) {

    /**
     * Each pass emits the complete list of seven valves, or nothing if any valve could not be
     * read.
     */
    fun valves(canEthId: Int, can: Int, refreshMs: Long? = null): Flow<List<Valve>>
        = flow {
            while (true) {
                allValves(canEthId, can)?.let { emit(it) }
                // With refreshMs null, return@flow ends the flow after one pass; with 1000 it
                // pauses one second after each pass finishes.
                delay(refreshMs ?: return@flow)
            }
        }

    // Returns null if any of the valves could not be read
    private suspend fun allValves(
            canEthId: Int,
            can: Int
    ): List<Valve>? = coroutineScope {
        (0..6).map { valveIdx -> async { valve(canEthId, can, valveIdx) } }
                .awaitAll()
                .let { if (it.all { v -> v != null }) it.map { v -> v!! } else null }
    }

    /**
     * The slot indexes both the cfg and inf valve lists; null results when the config, status,
     * fault, combined name or resistance is missing.
     */
    internal suspend fun valve(
            canEthId: Int,
            can: Int,
            slot: Int
    ): Valve? = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope null
        val cfgValve = config.cfg.valves[slot]
        val infValve = config.inf.valves[slot]

        val name1 = async {
            val value1 = cfgValve.name?.register ?: return@async null
            alarmSystem.getCanEthWebSocket(canEthId)?.read(can, value1) as? String
        }

        val name2 = async {
            // getNext gives the register following the first name register, and
            // combineNullableName joins the two parts.
            val value1 = cfgValve.name.getNext()?.register ?: return@async null
            alarmSystem.getCanEthWebSocket(canEthId)?.read(can, value1) as? String
        }

        val resistance = async {
            val register = infValve.rin?.register ?: return@async null

            // The socket may return resistance as Double or Float; both become Float, and any
            // other type yields null.
            when (val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register)) {
                is Double -> value.toFloat()
                is Float -> value
                else -> null
            }
        }

        val state = async {
            val statusRegister = infValve.status?.register ?: return@async null
            alarmSystem.getCanEthWebSocket(canEthId)?.read(can, statusRegister) as? Int
        }

        val error = async {
            val faultRegister = infValve.fault?.register ?: return@async null
            alarmSystem.getCanEthWebSocket(canEthId)?.read(can, faultRegister) as? Int
        }

        val ferror = error.await() ?: return@coroutineScope null
        val st = state.await() ?: return@coroutineScope null

        // stateStr uses valveStates when the fault is 0, otherwise the fault code's entry in
        // valveErrors; a failed lookup falls back to R.string.state_fault.
        Valve(
                slot = slot,
                state = ValveConstants.valveStateByIdx[st],
                name = combineNullableName(name1.await(), name2.await()) ?: return@coroutineScope null,
                resistance = resistance.await() ?: return@coroutineScope null,
                stateStr = if (ferror == 0) ValveConstants.valveStates[st] else try {
                    ValveConstants.valveErrors[ferror]
                } catch (e: Exception) {
                    R.string.state_fault
                },
        )
    }

}
