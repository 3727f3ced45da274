/*
 * Forwards every value of registerFlow into the calling collector and returns only once that flow
 * completes.
 */
package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> FlowCollector<T>.emitRegisterFlowFirst(
    registerFlow: Flow<T>,
    @Suppress("UNUSED_PARAMETER") delay: Long,
) {
    emitAll(registerFlow)
}
