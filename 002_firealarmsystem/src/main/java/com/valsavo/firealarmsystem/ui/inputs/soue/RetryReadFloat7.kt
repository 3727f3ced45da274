/*
 * Tries the register read up to retry times and emits only the first Double or Float result,
 * converted to Float.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Float>.retryReadFloat(
    retry: Int,
    system: AlarmSystem,
    canEth: Int,
    addr: Int,
    register: Int
) {
    for (i in 0 until retry) {
        val r = system.getCanEthWebSocket(canEth)?.read(addr, register)?.let {
            when(it) {
                is Double -> it.toFloat()
                is Float -> it
                else -> null
            }
        }
        // With retry at zero or below, or no numeric reply, the collector receives nothing.
        if (r != null) {
            emit(r)
            return
        }
    }
}
