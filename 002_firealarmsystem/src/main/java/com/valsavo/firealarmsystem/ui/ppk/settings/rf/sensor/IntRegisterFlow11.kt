/*
 * Emits the first Int that a register read returns, trying at most retry times.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.flow

internal fun AlarmSystem.intRegisterFlow11(
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int
) = flow {
    // A retry of zero or less makes no read, and the flow completes empty.
    repeat(retry) {
        (getCanEthWebSocket(canEthId)?.read(can, register)
                as? Int)?.let {
            emit(it)
            return@flow
        }
    }
}
