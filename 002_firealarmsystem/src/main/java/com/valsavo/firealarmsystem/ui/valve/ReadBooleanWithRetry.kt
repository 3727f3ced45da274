/*
 * Reads a register up to retry times and emits the first Boolean found.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.readBooleanWithRetry(
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
    retry: Int,
) {
    repeat(retry) {
        // A null socket or a non-Boolean value falls through to the next attempt.
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Boolean
        if (value != null) {
            emit(value)
            return
        }
    }
}
