/*
 * Re-emits all of registerFlow's values into the receiving collector, completing when registerFlow
 * itself completes.
 */
package com.valsavo.firealarmsystem.ui.valve

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> FlowCollector<T>.emitRegisterFlowThird(
    registerFlow: Flow<T>,
    @Suppress("UNUSED_PARAMETER") delay: Long,
) {
    emitAll(registerFlow)
}
