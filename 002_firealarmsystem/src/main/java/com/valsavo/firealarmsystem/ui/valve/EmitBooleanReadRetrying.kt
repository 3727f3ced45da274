/*
 * Emits the first Boolean read from one register within retry attempts, or emits nothing.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.emitBooleanReadRetrying(retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int) {
    repeat((0 until retry).count()) {
        // A missing socket or a non-Boolean value yields null and uses up one attempt immediately,
        // with no delay.
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Boolean
        if (value != null) {
            emit(value)
            return
        }
    }
}
