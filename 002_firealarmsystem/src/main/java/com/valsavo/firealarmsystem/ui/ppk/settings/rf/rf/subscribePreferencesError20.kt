/*
 * Logs the caught throwable as a warning and emits nothing downstream.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private suspend fun FlowCollector<Int?>.subscribePreferencesError20(e: Throwable) {
    Timber.w(e)
}
