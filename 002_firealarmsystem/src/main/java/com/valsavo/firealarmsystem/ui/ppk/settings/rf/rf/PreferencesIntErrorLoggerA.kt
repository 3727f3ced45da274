/*
 * Catch-style handler for an Int flow that logs the throwable as a warning and emits no fallback
 * value.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class PreferencesIntErrorLoggerA : suspend (FlowCollector<Int>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, e: Throwable) {
        Timber.w(e)
    }
}
