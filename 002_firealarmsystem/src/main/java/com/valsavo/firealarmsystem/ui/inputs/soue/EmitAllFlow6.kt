package com.valsavo.firealarmsystem.ui.inputs.soue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Forwards every value of flow unchanged; delay_ms never postpones emission here.
 */
private suspend inline fun <T> FlowCollector<T>.emitAll(flow: Flow<T>, delay_ms: Number) {
    // The trigger value is only required to be a Number; its value is not used.
    delay_ms.toLong()
    emitAll(flow)
}
