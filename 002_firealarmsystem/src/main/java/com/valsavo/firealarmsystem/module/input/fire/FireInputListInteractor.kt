/*
 * Polls the two fire inputs of one CAN node and publishes them as a flow of lists. fireInputs
 * loops over inputs, which reads both slots at once through input, which reads the status, fault
 * and resistance registers in parallel over the CAN-Ethernet web socket from AlarmSystem. A
 * missing config, socket, register or unusable value makes input return null, so nothing is
 * emitted for that round.
 */
package com.valsavo.firealarmsystem.module.input.fire

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.module.input.InputConstants
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FireInputListInteractor(private val alarmSystem: AlarmSystem) {

    /**
     * Each collector runs its own loop. With refreshMs null it reads once and completes; otherwise
     * it waits refreshMs after every round, failed rounds included, until cancelled.
     */
    fun fireInputs(canEthId: Int, can: Int, refreshMs: Long? = null): Flow<List<FireInput>> = flow {
        while (true) {
            val info = inputs(canEthId, can)
            if (info != null) {
                emit(info)
            }
            if (refreshMs != null) {
                delay(refreshMs)
            } else {
                break
            }
        }
    }

    // The whole list is dropped if any single input could not be read
    private suspend fun inputs(canEthId: Int, can: Int): List<FireInput>? = coroutineScope {
        (0..1).map { i ->
            async {
                // Slots 0 and 1 are read concurrently, and awaitAll keeps the results in slot
                // order.
                input(canEthId, can, i)
            }
        }.awaitAll().takeUnless { it.any { it == null } }?.filterNotNull()
    }

    private suspend fun input(canEthId: Int, can: Int, slot: Int): FireInput? = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope null
        val fireInput = config.inf.fireIn[slot]

        val stateDeferred = async {
            val register = fireInput.status ?: return@async null
            val webSocket = alarmSystem.getCanEthWebSocket(canEthId) ?: return@async null
            // A numeric reply may arrive as Double and is truncated, so 2.0 and 2.7 both give 2;
            // any other non-Int reply gives null.
            when (val result = webSocket.read(can, register.register)) {
                is Double -> result.toInt()
                else -> result as? Int
            }
        }
        val errorDeferred = async {
            val register = fireInput.fault ?: return@async null
            val webSocket = alarmSystem.getCanEthWebSocket(canEthId) ?: return@async null
            when (val result = webSocket.read(can, register.register)) {
                is Double -> result.toInt()
                else -> result as? Int
            }
        }
        val resistanceDeferred = async {
            val register = fireInput.rin ?: return@async null
            val webSocket = alarmSystem.getCanEthWebSocket(canEthId) ?: return@async null
            // Only a Double or Float counts as a resistance, so an Int reply yields null and drops
            // the input.
            when (val result = webSocket.read(can, register.register)) {
                is Double -> result.toFloat()
                is Float -> result
                else -> null
            }
        }

        // The raw readings are used as indexes into the state and error tables.
        val state = InputConstants.fireStateByIdx[stateDeferred.await() ?: return@coroutineScope null]
        val errorCode = InputConstants.fireErrors[errorDeferred.await() ?: return@coroutineScope null]
        val resistance = resistanceDeferred.await() ?: return@coroutineScope null

        val name = FireTabApp.context.getString(InputConstants.fireNames[slot])
        FireInput(slot, name, state, errorCode, resistance)
    }
}
