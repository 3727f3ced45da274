/*
 * Reads one register through the websocket picked by canEthId, retrying until the reading is a
 * String, then emits that single value.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<String>.emitCanEthString(
    system: AlarmSystem,
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    repeat(retry) {
        // A missing websocket gives null here, which uses up one attempt.
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)
        // A Double reading is narrowed to Float before the type check
        val stringValue = when (value) {
            is Double -> value.toFloat() as? String
            else -> value as? String
        }

        // After retry failed attempts the collector receives nothing.
        if (stringValue != null) {
            emit(stringValue)
            return
        }
    }
}
