package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The tick value is only read as a Long; every tick re-emits the whole register flow.
suspend inline fun <T> FlowCollector<T>.emitRegisterFlowTwenty(registerFlow: Flow<T>, count: Any?) {
    (count as Number).toLong()
    // A null or non-numeric tick throws before anything from registerFlow is emitted.
    emitAll(registerFlow)
}
