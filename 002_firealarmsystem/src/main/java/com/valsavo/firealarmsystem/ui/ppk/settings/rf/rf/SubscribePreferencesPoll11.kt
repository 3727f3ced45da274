package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

// Reads the register up to [retry] times and emits the first integer value
internal suspend fun FlowCollector<Int>.subscribePreferencesPoll11(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int
) {
    repeat(retry) {
        // Returns after the first Int is emitted; a missing socket or non-Int read moves to the
        // next attempt, and if all fail nothing is emitted.
        return emit(
            system.getCanEthWebSocket(canEthId)?.read(can, register) as? Int ?: return@repeat
        )
    }
}
