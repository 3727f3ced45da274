/*
 * Reads one register through the websocket picked by canEthId, retrying until the reading converts
 * to a Boolean, then emits that single value.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Boolean>.emitCanEthBoolean(
    system: AlarmSystem,
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    // A zero or negative retry count reads nothing; if every attempt fails, nothing is emitted.
    repeat(retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)
        // A Double reading counts as true when it is not zero
        val booleanValue = when (value) {
            is Double -> value != 0.0
            else -> value as? Boolean
        }

        if (booleanValue != null) {
            emit(booleanValue)
            // Returning ends the retries after the first emission.
            return
        }
    }
}
