package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Reads the register up to [retry] times and emits the first value of type T.
// A Double read from the socket is converted to Float before the type check.
inline fun <reified T> AlarmSystem.readRegisterFlow(
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int,
): Flow<T> = flow {
    // A retry of zero or less reads nothing, and the flow completes empty.
    repeat(retry) {
        // A missing socket gives null, which uses up one attempt.
        val value = getCanEthWebSocket(canEthId)?.read(can, register)
        val result = (if (value is Double) value.toFloat() else value) as? T
        if (result != null) {
            emit(result)
            // At most one value is emitted per collection.
            return@flow
        }
    }
}
