/*
 * Forwards all of flow into this collector, but only after value passes a cast to Number, which
 * throws otherwise.
 */
package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("UNUSED_VARIABLE")
private suspend fun FlowCollector<Any?>.emitAllFrom30(value: Any, flow: Flow<Any?>) {
    val level = (value as Number).toLong()
    emitAll(flow)
}
