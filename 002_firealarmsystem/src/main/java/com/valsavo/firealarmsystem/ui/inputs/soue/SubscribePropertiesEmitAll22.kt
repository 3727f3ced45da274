/*
 * Re-emits every item of the given flow, but first throws ClassCastException if value is null or
 * not a Number.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitAll22(value: Any?, any: Flow<Any?>) {
    (value as Number).toLong()
    emitAll(any)
}
