package com.valsavo.firealarmsystem.ui.ppk.settings.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Emits everything from the register flow; the incoming value itself is not used.
suspend inline fun <T> FlowCollector<T>.emitRegisterFlow(
    registerValue: Long,
    registerFlow: Flow<T>,
) {
    // Suspends until registerFlow completes, so anything emitted after this call waits for it to
    // finish.
    emitAll(registerFlow)
}
