package com.valsavo.firealarmsystem.ui.ppk.settings.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to [retry] times and emits the first integer value read.
suspend inline fun FlowCollector<Int>.pollCanEth(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    // If every attempt fails, nothing is emitted.
    repeat(retry) {
        system.getCanEthWebSocket(canEthId)?.read(can, register)
            ?.let {
                // A non-Int result counts as a failed attempt, like a missing socket.
                it as? Int
            }?.also {
                emit(it)
                // Returns from pollCanEth itself, skipping the remaining retries after the first
                // success.
                return
            }
    }
}
