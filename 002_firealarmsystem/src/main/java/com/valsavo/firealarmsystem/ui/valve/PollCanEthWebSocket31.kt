/*
 * Tries up to retry reads of register on can via the CanEth web socket for canEthId and emits the
 * first Int result.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int?>.pollCanEthWebSocket31(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    repeat(retry) {
        // A missing socket, a null read or any non-Int value leaves level null, so the attempt
        // counts as failed.
        val level = system.getCanEthWebSocket(canEthId)
            ?.read(can, register)
            ?.let {
                when (it) {
                    // a Double reading never yields an Int value
                    is Double -> null
                    else -> it as? Int
                }
            }
        if (level != null) {
            emit(level)
            return
        }
    }
}
