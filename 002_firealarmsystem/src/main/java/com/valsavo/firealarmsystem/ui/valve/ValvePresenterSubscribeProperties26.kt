package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The incoming value is only expected to be a Long; it is not emitted itself.
internal suspend fun FlowCollector<Any?>.emitRegisterFlow26(
    value: Long,
    registerFlow: Flow<Any?>,
) {
    // Every element of registerFlow is forwarded in order; this suspends until that flow
    // completes.
    emitAll(registerFlow)
}
