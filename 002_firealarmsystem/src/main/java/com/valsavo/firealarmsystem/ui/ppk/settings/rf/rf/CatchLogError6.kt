/*
 * Warns through Timber with the throwable and leaves the Int collector without a value.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<Int>.catchLogError6(it: Throwable) =
    Timber.w(it)
