/*
 * Reads register via the socket for canEthId up to retry times, emitting the first integer
 * obtained.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.subscribePreferencesRetry9(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    repeat(retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)

        // A Double reply is converted to Int
        val result = if (value is Double) value.toInt() else value as? Int
        // A null or non-numeric reply starts another attempt; if every attempt fails, nothing is
        // emitted.
        if (result == null) return@repeat

        emit(result)
        return
    }
}
