/*
 * Transform step that throws on a null or non-Number value, then forwards every item of a fixed
 * register flow.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RegisterFlowForwarderB(
    private val registerFlow: Flow<Any?>,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        (value as Number).toLong()
        // The incoming value itself is never emitted, and this suspends until registerFlow
        // completes.
        collector.emitAll(registerFlow)
    }
}
