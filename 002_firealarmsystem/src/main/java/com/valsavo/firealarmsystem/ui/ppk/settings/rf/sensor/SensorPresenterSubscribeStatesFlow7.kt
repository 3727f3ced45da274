/*
 * Tries up to retry times to read one CAN register and emits the first Int value it gets.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.readSensorStateFlow7(
    alarmSystem: AlarmSystem,
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int
) {
    repeat(retry) {
        // A missing websocket, a null read or a non-Int result becomes null here and counts as a
        // failed attempt.
        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
        if (value != null) {
            return emit(value)
        }
    }
}
