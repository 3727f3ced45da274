/*
 * Polls one register for an Int, making up to retry attempts, and emits the first Int read, or
 * nothing if all attempts fail.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.subscribePropertiesPollInteger(
    retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int
) {
    // With retry zero or less, nothing is read or emitted and the function returns normally.
    repeat(retry) {
        val soue = system.getCanEthWebSocket(canEthId)
        val soueLinePropertiesData = soue?.read(can, register) as? Int
        if (soueLinePropertiesData != null) {
            emit(soueLinePropertiesData)
            return
        }
    }
}
