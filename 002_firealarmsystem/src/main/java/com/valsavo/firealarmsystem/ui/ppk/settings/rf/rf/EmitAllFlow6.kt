package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * A null or non-numeric trigger throws in the cast, before anything from registerFlow is emitted.
 */
suspend fun FlowCollector<Any?>.emitAllFlow6(it: Any?, registerFlow: Flow<Any?>) {
    // The trigger value only has to be a number; its value is not used.
    (it as Number).toLong()
    emitAll(registerFlow)
}
