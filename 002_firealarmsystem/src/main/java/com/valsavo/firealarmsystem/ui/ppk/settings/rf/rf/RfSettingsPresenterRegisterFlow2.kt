package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The tick value must be numeric; the register flow is then forwarded.
suspend fun FlowCollector<Any?>.registerFlow2(any: Any?, registerFlow: Flow<Any?>) {
    (any as Number).toLong()
    // A non-numeric tick throws ClassCastException before anything is forwarded.
    emitAll(registerFlow)
}
