/*
 * Polls one register over the canEth socket up to retry times and emits the first numeric reading
 * as a Float.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Float>.retryReadFloat(
    retry: Int,
    system: AlarmSystem,
    canEth: Int,
    addr: Int,
    register: Int
) {
    for (i in 0 until retry) {
        val res = system.getCanEthWebSocket(canEth)?.read(addr, register)
        // A missing socket or a result that is neither Double nor Float counts as a failed
        // attempt.
        val r = when (res) {
            is Double -> res.toFloat()
            is Float -> res
            else -> null
        }
        if (r != null) {
            emit(r)
            return
        }
    }
}
