/*
 * Polls one register through a CAN-Ethernet socket for a Boolean, making up to retry attempts back
 * to back with no delay and emitting at most one value.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Boolean>.subscribeLinePropertiesPollBoolean(
    retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int
) {
    repeat(retry) {
        // The socket is looked up again on each attempt, so a missing socket fails only that
        // attempt.
        val soue = system.getCanEthWebSocket(canEthId)
        val soueLinePropertiesData = soue?.read(can, register) as? Boolean
        if (soueLinePropertiesData != null) {
            emit(soueLinePropertiesData)
            return
        }
    }
}
