package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the register, retrying up to [retry] times until an Int value arrives
 */
private suspend fun FlowCollector<Int>.readIntegerFromCanEth(
    retry: Int,
    alarmSystem: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    // Emits at most one value. A retry of zero or less, or all attempts failing, ends the flow
    // without emitting.
    repeat(retry) {
        val value = alarmSystem
            .getCanEthWebSocket(canEthId)
            ?.read(can, register) as? Int

        // A missing socket or a non-Int reply counts as a failed attempt.
        if (value != null) {
            emit(value)
            return
        }
    }
}
