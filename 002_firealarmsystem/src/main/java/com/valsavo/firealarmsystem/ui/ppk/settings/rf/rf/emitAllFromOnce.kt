/*
 * Emits every value of the given flow here, but only after s passes a cast to Number.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Int>.emitAllFromOnce(flow: Flow<Int>, s: Any?) {
    (s as Number).toLong()
    emitAll(flow)
}
