package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.flow

// Tries up to [retry] times to read a float register and emits the first value read.
private fun AlarmSystem.canReadFlow(retry: Int, canEthId: Int, can: Int, register: Int) = flow {
    // If retry is zero or negative, or every attempt yields null, the flow completes without
    // emitting.
    repeat(retry) {
        val value: Float? = getCanEthWebSocket(canEthId)
            ?.read(can, register)?.let {
                // Only Double and Float count as a read; any other type is retried.
                when (it) {
                    is Double -> it.toFloat()
                    is Float -> it
                    else -> null
                }
            }
        if (value != null) {
            emit(value)
            // Stops after the first value, so the flow emits at most once.
            return@flow
        }
    }
}
