/*
 * Makes up to retry read attempts of register on can and emits only the first Int result.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.readCan21(retry: Int, system: AlarmSystem, canEthId: Int, can: Int, register: Int) {
    // A missing socket or non-Int reply costs one attempt; if all fail, or retry is zero or less,
    // nothing is emitted.
    repeat(retry) {
        val value = system.getCanEthWebSocket(canEthId)?.read(can, register)

        if (value is Int) {
            emit(value)
            return
        }
    }
}
