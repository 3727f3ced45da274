/*
 * Reads register on can through the websocket for canEthId and emits the value once it comes back
 * as an Int.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<Int>.readCanEthValue9(
    system: AlarmSystem,
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    // Attempts run back to back with no delay, so a retry of 3 means at most three reads.
    repeat(retry) {
        val value = system
            .getCanEthWebSocket(canEthId)
            ?.read(can, register) as? Int

        if (value != null) {
            emit(value)
            return
        }
    }
}
