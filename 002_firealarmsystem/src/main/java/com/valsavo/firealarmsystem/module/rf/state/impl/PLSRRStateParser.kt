/*
 * Builds the RF state list for one device slot by reading two registers over the CAN-Ethernet
 * websocket: supply voltage and PLS status. The device config for canEthId supplies each register
 * number, and both reads run concurrently in separate async blocks. Any value that is absent or of
 * an unexpected type is dropped from the result.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PLSRRStateParser (
    private val alarmSystem: AlarmSystem
): RfStateParser {

    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> {

        return coroutineScope {

            // With no config for this canEthId, an empty list is returned before any read starts.
            val sockets = alarmSystem.getConfig(canEthId) ?: return@coroutineScope listOf()

            val voltage = async {

                val vext = sockets.inf.rf.dev[slot].vext ?: return@async null

                // Only a Double or Float counts as a voltage; a missing socket or any other type
                // gives null.
                alarmSystem.getCanEthWebSocket(canEthId)?.read(can, vext.register).let {
                    when (it) {
                        is Double -> it.toFloat()
                        is Float -> it
                        else -> null
                    }
                }
            }

            val state = async {

                val value = sockets.inf.rf.dev[slot].value ?: return@async null

                alarmSystem.getCanEthWebSocket(canEthId)?.read(can, value.register).let {
                    when (it) {
                        is Int -> it
                        else -> null
                    }
                }
            }

            listOf(
                voltage.await()?.let { RfState("Напряжение питания", "$it В") },
                state.await()?.let { RfState("Состояние ПЛС", plsState(it)) }
            ).filterNotNull()
        }
    }
}
