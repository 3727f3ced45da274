/*
 * Emits at most one Int read from a CAN register, retrying failed reads up to retry times.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.readSensorStateFlow8(
    alarmSystem: AlarmSystem,
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int
) {
    // With retry at zero or below, repeat makes no attempts and the collector receives nothing.
    repeat(retry) {
        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register) as? Int
        if (value != null) {
            return emit(value)
        }
    }
}
