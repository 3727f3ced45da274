/*
 * Reads the two SOUE input slots of a CAN device through its CAN-Ethernet websocket and exposes
 * them as a flow of lists. soueInputs calls soues once per cycle, soues reads both slots in
 * parallel, and soue fetches the device config, then reads the status, fault and rin registers
 * concurrently. A cycle in which any slot fails emits nothing.
 */
package com.valsavo.firealarmsystem.module.input.soue

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.module.input.InputConstants
import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import timber.log.Timber

class SoueInputInteractor(private val alarmSystem: AlarmSystem) {

    /**
     * With refreshMs null the flow reads once and completes; otherwise it repeats after each delay
     * until the collector cancels.
     */
    fun soueInputs(canEthId: Int, can: Int, refreshMs: Long? = null): Flow<List<SoueInput>> = flow {
        while (true) {
            val value = soues(canEthId, can)
            value?.let { emit(it) }
            if (refreshMs != null) {
                delay(refreshMs)
            } else {
                break
            }
        }
    }

    // Null if any of the slots could not be read.
    private suspend fun soues(canEthId: Int, can: Int): List<SoueInput>? = coroutineScope {
        (0..1).map {
            // Slots 0 and 1 are read concurrently, and awaitAll returns results in slot order.
            async { soue(canEthId, can, it) }
        }.awaitAll().let {
            if (it.any { i -> i == null }) {
                null
            } else {
                it.filterNotNull()
            }
        }
    }

    private suspend fun soue(canEthId: Int, can: Int, slot: Int): SoueInput? = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope null

        val soue = config.inf.soue[slot]
        val stateAsync = async {
            val register = soue.status ?: return@async null
            // A Double reply is truncated to Int; any other non-Int value becomes null, which
            // makes the whole slot null.
            when (val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register.register)) {
                is Double -> value.toInt()
                else -> value as? Int
            }
        }
        val errorAsync = async {
            val register = soue.fault ?: return@async null
            when (val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register.register)) {
                is Double -> value.toInt()
                else -> value as? Int
            }
        }
        val rinAsync = async {
            val register = soue.rin ?: return@async null
            when (val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register.register)) {
                is Double -> value.toFloat()
                else -> value as? Float
            }
        }

        // Raw register values select entries in the InputConstants tables; any exception here,
        // including one from those lookups, is logged and the slot yields null.
        try {
            val state = InputConstants.soueStateByIdx[stateAsync.await() ?: return@coroutineScope null]
            val error = InputConstants.fireErrors[errorAsync.await() ?: return@coroutineScope null]
            val rin = rinAsync.await() ?: return@coroutineScope null
            val name = FireTabApp.context.getString(InputConstants.soueNames[slot])

            SoueInput(slot, name, state, error, rin)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
}
