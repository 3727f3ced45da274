/*
 * Emits at most one Int read from the given CAN register through the canEthId socket, repeating
 * the read up to retry times.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

class SensorPresenterReadIntegerThird(private val system: AlarmSystem, private val retry: Int, private val canEthId: Int, private val can: Int, private val register: Int) {
    suspend fun collect(collector: FlowCollector<Int>) {
        // Retries the register read until a value of the expected type arrives
        for (i in 0 until retry) {
            // A null socket or a non-Int reply becomes null, so the loop moves on to the next
            // attempt.
            val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
            if(value != null) {
                collector.emit(value)
                // No emit happens when every attempt fails, so the collector may receive nothing.
                break;
            }
        }
    }
}
