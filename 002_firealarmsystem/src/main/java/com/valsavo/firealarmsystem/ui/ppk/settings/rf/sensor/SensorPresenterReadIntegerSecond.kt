/*
 * Emits at most one Int read from the given CAN register, trying up to retry times in a row.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

class SensorPresenterReadIntegerSecond(private val system: AlarmSystem, private val retry: Int, private val canEthId: Int, private val can: Int, private val register: Int) {
    suspend fun collect(collector: FlowCollector<Int>) {
        // Retries the register read until a value of the expected type arrives
        for (i in 0 until retry) {
            // A missing socket for canEthId and a reply of any other type are both treated as a
            // miss here.
            val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
            if(value != null) {
                collector.emit(value)
                // Leaving after the first success means a retry of 3 with a hit on the second try
                // makes two reads.
                break;
            }
        }
    }
}
