package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to `retry` times and emits the first Int value received.
suspend fun FlowCollector<Int>.registerFlow19(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    // If retry is zero or negative the loop never runs and nothing is emitted.
    for (i in 0 until retry) {
        val result = system.getCanEthWebSocket(canEthId)
            ?.read(can, register)

        // A null socket, a null reply or a Double reply counts as a failed attempt.
        if (result == null || result is Double) continue

        (result as? Int)?.also {
            emit(it)
            // Returning stops further reads after the first Int.
            return
        }
    }
}
