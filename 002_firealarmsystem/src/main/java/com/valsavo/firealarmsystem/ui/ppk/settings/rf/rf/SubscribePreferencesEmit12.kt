/*
 * Forwards every value of registerFlow downstream after casting e to Number, which throws for a
 * null or non-numeric e.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.subscribePreferencesEmit12(
    e: Any?,
    registerFlow: Flow<Any?>
) {
    (e as Number).toLong()
    emitAll(registerFlow)
}
