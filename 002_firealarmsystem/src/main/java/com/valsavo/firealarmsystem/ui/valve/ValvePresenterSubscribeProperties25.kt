package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to `retry` times and emits the first Boolean result.
internal suspend fun FlowCollector<Boolean>.emitCanReadBoolean25(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    // The socket is looked up again on each attempt; a non-Boolean result counts as failure, and
    // zero retry emits nothing.
    repeat(retry) {
        system.getCanEthWebSocket(canEthId)?.read(can, register)?.let { it as? Boolean }
            ?.let { emit(it); return }
    }
}
