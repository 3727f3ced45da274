/*
 * Re-emits all of flow into this collector; value must be a Number or the cast throws before
 * emitting starts.
 */
package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("UNUSED_VARIABLE")
private suspend fun FlowCollector<Any?>.emitAllFrom32(value: Any, flow: Flow<Any?>) {
    val level = (value as Number).toLong()
    emitAll(flow)
}
