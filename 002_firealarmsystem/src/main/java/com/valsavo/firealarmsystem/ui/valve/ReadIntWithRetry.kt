/*
 * Reads a register up to retry times, emits the first Int it gets, then returns.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.readIntWithRetry(
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
    retry: Int,
) {
    // A zero or negative retry runs no read, so nothing is emitted.
    repeat(retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
        if (value != null) {
            emit(value)
            return
        }
    }
}
