package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to `retry` times and emits the first value that is an Int.
suspend fun FlowCollector<Int>.retryCanEthReadFlow7(retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int) {
    // With retry zero or below nothing is read. If no attempt yields a result, the flow completes
    // without emitting. A missing socket counts as a failed attempt.
    for (attempt in 0 until retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)
        val result = if (value is Double) value.toInt() else value as? Int
        if (result != null) {
            emit(result)
            return
        }
    }
}
