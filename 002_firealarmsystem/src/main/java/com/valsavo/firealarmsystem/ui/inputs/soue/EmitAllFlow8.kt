package com.valsavo.firealarmsystem.ui.inputs.soue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Not inline, but otherwise identical: delay_ms is ignored and flow forwarded.
 */
private suspend fun <T> FlowCollector<T>.emitAll(flow: Flow<T>, delay_ms: Number) {
    // The trigger value is only required to be a Number; its value is not used.
    delay_ms.toLong()
    emitAll(flow)
}
