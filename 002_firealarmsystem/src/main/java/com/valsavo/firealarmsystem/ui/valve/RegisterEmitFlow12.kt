package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun <T> FlowCollector<T>.registerEmitFlow(
    tick: Any?,
    flow: Flow<T>,
) {
    // The tick only has to be a number; its value is not used
    (tick as Number).toLong()
    // The cast above throws ClassCastException for a non-number or null tick, so the flow is only
    // forwarded after that check passes.
    emitAll(flow)
}
