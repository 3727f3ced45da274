/*
 * Forwards every value of registerFlow into this collector, suspending until registerFlow
 * completes.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Int?>.subscribePreferencesRegisterFlow8(
    seconds: Long,
    registerFlow: Flow<Int?>
) {
    emitAll(registerFlow)
}
