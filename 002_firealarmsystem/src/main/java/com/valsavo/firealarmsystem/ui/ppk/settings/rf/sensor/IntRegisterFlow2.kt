/*
 * Emits the first Int reply from a register read, re-reading up to retry times on each collection.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.flow

internal fun AlarmSystem.intRegisterFlow2(
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int
) = flow {
    repeat(retry) {
        (getCanEthWebSocket(canEthId)?.read(can, register) as? Int)?.let {
            emit(it)
            return@flow
        }
    }
}
