package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to `retry` times and emits the first String value received.
suspend fun FlowCollector<String>.registerFlow21(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    // If every attempt fails, the flow completes without emitting.
    for (i in 0 until retry) {
        val result = system.getCanEthWebSocket(canEthId)
            ?.read(can, register)

        // A null socket, a null reply or a Double reply counts as a failed attempt.
        if (result == null || result is Double) continue

        (result as? String)?.also {
            emit(it)
            // Returning stops further reads after the first String.
            return
        }
    }
}
