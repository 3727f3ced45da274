/*
 * Reads one Int from a CAN register through the socket picked by canEthId and emits it to the
 * collector at most once.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

class SensorPresenterReadInteger(private val system: AlarmSystem, private val retry: Int, private val canEthId: Int, private val can: Int, private val register: Int) {
    suspend fun collect(collector: FlowCollector<Int>) {
        // Retries the register read until a value of the expected type arrives
        for (i in 0 until retry) {
            // A null socket or a non-Int reply, such as a Boolean, becomes null and counts as a
            // failed attempt; a retry of zero or less reads nothing.
            val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
            if(value != null) {
                collector.emit(value)
                break;
            }
        }
    }
}
