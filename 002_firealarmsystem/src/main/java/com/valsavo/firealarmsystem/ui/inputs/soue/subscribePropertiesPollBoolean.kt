/*
 * Polls one register for a Boolean, making up to retry attempts, and emits the first Boolean read,
 * or nothing if every attempt fails.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Boolean>.subscribePropertiesPollBoolean(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    repeat(retry) {
        val soue = system.getCanEthWebSocket(canEthId)
        // A null socket, a null read or a non-Boolean result counts as a failure; with retry 3 and
        // reads of null then true, true is emitted and no third read runs.
        val soueLinePropertiesData = soue?.read(can, register) as? Boolean
        if (soueLinePropertiesData != null) {
            emit(soueLinePropertiesData)
            return
        }
    }
}
