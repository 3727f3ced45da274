package com.valsavo.firealarmsystem.ui.ppk.settings.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Re-emits every value of [registerFlow]; [key] only triggers the switch and is not used. */
internal suspend fun FlowCollector<Int?>.emitRegisterFlow(
    key: Long,
    registerFlow: Flow<Int?>
) {
    // Suspends until registerFlow completes, forwarding each value, null included, to this
    // collector in order.
    emitAll(registerFlow)
}
