/*
 * Passes each value from registerFlow straight through to this collector, suspending until
 * registerFlow finishes.
 */
package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> FlowCollector<T>.emitRegisterFlowSecond(
    registerFlow: Flow<T>,
    @Suppress("UNUSED_PARAMETER") delay: Long,
) {
    emitAll(registerFlow)
}
