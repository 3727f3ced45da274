/*
 * Repeats the register read up to retry times and emits the first Int reading, then stops.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.retryReadInt(retry: Int, system: AlarmSystem, canEth: Int, addr: Int, register: Int) {
    for (i in 0 until retry) {
        // A Double or other type fails the safe cast and triggers another attempt.
        val r = system.getCanEthWebSocket(canEth)?.read(addr, register) as? Int
        if (r != null) {
            emit(r)
            return
        }
    }
}
