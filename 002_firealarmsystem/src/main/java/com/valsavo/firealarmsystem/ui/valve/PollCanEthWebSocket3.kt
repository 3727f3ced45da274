/*
 * Reads register on can through the CanEth web socket for canEthId, retrying up to retry times
 * until an Int appears, then emits it.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int?>.pollCanEthWebSocket3(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    repeat(retry) {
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
            // Exits the function rather than the attempt, so a success stops all remaining
            // retries.
            return
        }
    }
}
