/*
 * Lists the RF devices recorded in the discovery slots of a CAN-ETH unit's configuration by
 * reading their registers over that unit's websocket. Each slot's reads run concurrently, and
 * slots lacking any value are dropped.
 */
package com.valsavo.firealarmsystem.module.rf.discovery

import com.valsavo.firealarmsystem.data.entities.DiscoveredRf
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RfDiscoveryInteractor(
    private val alarmSystem: AlarmSystem,
) {
    /**
     * The flow is cold, so each collection repeats every read and emits exactly one list.
     */
    fun getDiscoveredRfs(canEthId: Int, can: Int): Flow<List<DiscoveredRf>> = flow {
        emit(readDiscoveredRfs(canEthId, can))
    }

    /**
     * Slots are read in parallel, so a failing read cancels the rest; awaitAll keeps slot order,
     * so four slots with slot 2 incomplete yield three entries.
     */
    private suspend fun readDiscoveredRfs(canEthId: Int, can: Int): List<DiscoveredRf> = coroutineScope {
        val discoverySize = alarmSystem.requireConfig(canEthId).inf.rf.discovery.size
        (0 until discoverySize).map { discoveryNumber ->
            async { readDiscoveredRf(canEthId, can, discoveryNumber) }
        }.awaitAll().filterNotNull()
    }

    /** Reads id, device type and time of the device in the given discovery [slot]; null if any of them is unavailable. */
    suspend fun readDiscoveredRf(canEthId: Int, can: Int, slot: Int): DiscoveredRf? =
        coroutineScope {
            // The slot must lie in 0 until discovery.size, which readDiscoveredRfs guarantees.
            val discovery = alarmSystem.requireConfig(canEthId).inf.rf.discovery[slot]
            val idDeferred = async {
                discovery.serial?.let {
                    // The result is null if the register is unconfigured, the websocket is
                    // missing, or the value is not an Int.
                    val result = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register)
                    when (result) {
                        is Int -> result
                        else -> null
                    }
                }
            }
            val devTypeDeferred = async {
                discovery.devType?.let {
                    val result = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register)
                    when (result) {
                        is Int -> result
                        else -> null
                    }
                }
            }
            val timeDeferred = async {
                discovery.time?.let {
                    val result = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register)
                    when (result) {
                        is Int -> result
                        else -> null
                    }
                }
            }
            // On an early null return, coroutineScope still waits for the remaining reads to
            // finish.
            val id = idDeferred.await() ?: return@coroutineScope null
            val devType = devTypeDeferred.await() ?: return@coroutineScope null
            val time = timeDeferred.await() ?: return@coroutineScope null
            DiscoveredRf(id, devType, time)
        }
}
