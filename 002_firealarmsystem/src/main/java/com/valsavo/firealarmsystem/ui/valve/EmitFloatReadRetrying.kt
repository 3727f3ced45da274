/*
 * Emits the first number read from one register within retry attempts as a Float, or emits
 * nothing.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Float>.emitFloatReadRetrying(retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int) {
    // A retry of zero or less gives an empty range, so no read is made.
    repeat((0 until retry).count()) {
        // Double values are narrowed to Float, and any other type or a missing socket counts as a
        // failed attempt.
        val value = when (val raw = system.getCanEthWebSocket(canEthId)?.read(can, register)) {
            is Double -> raw.toFloat()
            is Float -> raw
            else -> null
        }
        if (value != null) {
            emit(value)
            return
        }
    }
}
