/*
 * Reads a register up to retry times and emits the first value that can become a Float, or
 * nothing.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Float>.readFloatWithRetry(
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
    retry: Int,
) {
    repeat(retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)
        // Doubles are narrowed to Float; any other type, or no socket, counts as a failed try.
        val result = when (value) {
            is Double -> value.toFloat()
            is Float -> value
            else -> null
        }
        if (result != null) {
            emit(result)
            return
        }
    }
}
