/*
 * Polls one register through the socket found for canEthId and emits at most one Boolean.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Boolean>.readBooleanFromCanEth(
    retry: Int,
    alarmSystem: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    // Each attempt looks the socket up again; a missing socket or non-Boolean result uses one
    // attempt, and retry of zero or less emits nothing.
    repeat(retry) {
        val value = alarmSystem
            .getCanEthWebSocket(canEthId)
            ?.read(can, register) as? Boolean

        if (value != null) {
            emit(value)
            return
        }
    }
}
