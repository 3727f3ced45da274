/*
 * Forwards every value of registerFlow to this collector, but the cast first throws, emitting
 * nothing, when the incoming value is null or not a Number.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitRegisterFlow24(it: Any?, registerFlow: Flow<Any?>) {
    (it as Number).toLong()
    emitAll(registerFlow)
}
