/*
 * Builds a cold flow that reads one register up to retry times, emits the first Int reply and
 * stops; otherwise it completes empty.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.flow.flow

fun registerRetryFlow(system: AlarmSystem, retry: Int, canEthId: Int, can: Int, register: Int) = flow {
    (0 until retry).forEach {
        (system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int)?.let {
            emit(it)
            return@flow
        }
    }
}
