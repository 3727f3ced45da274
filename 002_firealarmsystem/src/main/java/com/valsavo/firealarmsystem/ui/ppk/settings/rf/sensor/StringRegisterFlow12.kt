/*
 * Emits the first String that a register read returns, trying at most retry times.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.flow

internal fun AlarmSystem.stringRegisterFlow12(
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int
) = flow {
    // Attempts run back to back, with no delay between them.
    repeat(retry) {
        (getCanEthWebSocket(canEthId)?.read(can, register) as? String)?.let {
            emit(it)
            return@flow
        }
    }
}
