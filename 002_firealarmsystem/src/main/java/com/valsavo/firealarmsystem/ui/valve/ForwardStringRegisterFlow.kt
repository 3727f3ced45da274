package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Any?>.forwardRegisterFlow(
    trigger: Any?,
    registerFlow: Flow<Any?>,
) {
    // The trigger value itself is unused; it must be a number
    (trigger as Number).toLong()
    
    // A null or non-number trigger throws before this, so nothing is forwarded.
    emitAll(registerFlow)
}
