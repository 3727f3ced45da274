package com.valsavo.firealarmsystem.ui.inputs.soue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Delegates to the library emitAll; delay_ms is accepted but causes no delay.
 */
suspend inline fun <T> FlowCollector<T>.emitAll(flow: Flow<T>, delay_ms: Number) {
    // The trigger value is only required to be a Number; its value is not used.
    delay_ms.toLong()
    emitAll(flow)
}
