/*
 * Polls register on can via the CanEth web socket for canEthId up to retry times, emitting the
 * first Int read.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int?>.pollCanEthWebSocket29(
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
            // Leaves the whole function, so at most one value is emitted, and none if every
            // attempt fails.
            return
        }
    }
}
