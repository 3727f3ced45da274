/*
 * Logs the caught throwable as a warning; the String? collector receives no value.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private suspend fun FlowCollector<String?>.subscribePreferencesError23(e: Throwable) {
    Timber.w(e)
}
