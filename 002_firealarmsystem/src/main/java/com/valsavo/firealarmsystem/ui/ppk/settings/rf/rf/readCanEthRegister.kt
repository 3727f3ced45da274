/*
 * Reads a register through the socket for canEthId, trying up to retry times, and emits at most
 * one Int.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.readCanEthRegister(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    // Zero or negative retry emits nothing; all attempts failing completes without emission.
    for (i in 0 until retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)
        // Double values are converted to Int
        val result = if (value is Double) value.toInt() else value as? Int
        // A missing socket, Long or String result uses up an attempt; a Double such as 3.7 becomes
        // 3.
        if (result != null) {
            emit(result)
            break
        }
    }
}
