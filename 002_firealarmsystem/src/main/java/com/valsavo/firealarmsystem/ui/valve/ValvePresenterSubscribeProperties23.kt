package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to `retry` times and emits the first Int result.
internal suspend fun FlowCollector<Int>.emitCanReadInt23(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    // A null socket, null read or wrong type uses one attempt; zero or negative retry emits
    // nothing.
    repeat(retry) {
        system.getCanEthWebSocket(canEthId)?.read(can, register)?.let { it as? Int }
            ?.let { emit(it); return }
    }
}
