/*
 * Emits the first String reply from a register read, up to retry tries.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.flow

internal fun AlarmSystem.stringRegisterFlow13(
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int
) = flow {
    // If every attempt fails, the flow completes without emitting anything.
    repeat(retry) {
        (getCanEthWebSocket(canEthId)?.read(can, register) as? String)?.let {
            emit(it)
            return@flow
        }
    }
}
