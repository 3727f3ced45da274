/*
 * Reads one register up to retry times and emits the first numeric reply, then ends. A Double is
 * truncated by toInt, so 3.9 gives 3. Any other reply leads to another read.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.flow.flow

fun registerRetryFlowAlt(system: AlarmSystem, retry: Int, canEthId: Int, can: Int, register: Int) = flow {
    repeat(retry) {
        (system.getCanEthWebSocket(canEthId)?.read(can, register)).let { value ->
            when (value) {
                is Double -> value.toInt()
                else -> value as? Int
            }?.let {
                emit(it)
                return@flow
            }
        }
    }
}
