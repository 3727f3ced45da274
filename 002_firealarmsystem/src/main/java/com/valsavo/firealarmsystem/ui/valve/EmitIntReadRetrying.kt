/*
 * Emits the first Int read from one register within retry attempts, or emits nothing.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitIntReadRetrying(retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int) {
    repeat((0 until retry).count()) {
        // The safe cast gives null for a missing socket or any non-Int value, such as a Long, so
        // that attempt fails.
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
        if (value != null) {
            emit(value)
            return
        }
    }
}
