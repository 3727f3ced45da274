/*
 * Reads one Boolean from a CAN register through the socket picked by canEthId and passes it to the
 * collector at most once.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

class SensorPresenterReadBoolean(private val system: AlarmSystem, private val retry: Int, private val canEthId: Int, private val can: Int, private val register: Int) {
    suspend fun collect(collector: FlowCollector<Boolean>) {
        // Retries the register read until a value of the expected type arrives
        for (i in 0 until retry) {
            // A null socket or a reply that is not a Boolean becomes null and uses up one attempt,
            // with no pause before the next try.
            val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Boolean
            if(value != null) {
                collector.emit(value)
                // If every attempt fails, collect returns without emitting anything.
                break;
            }
        }
    }
}
