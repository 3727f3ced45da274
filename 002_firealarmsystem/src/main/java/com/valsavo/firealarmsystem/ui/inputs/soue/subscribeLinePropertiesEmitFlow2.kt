/*
 * Forwards every value of registerFlow into the receiving collector and suspends until that flow
 * completes.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun <T> FlowCollector<T>.subscribeLinePropertiesEmitFlow2(
    value: Any,
    registerFlow: Flow<T>
) {
    (value as Number).toLong()
    emitAll(registerFlow)
}
