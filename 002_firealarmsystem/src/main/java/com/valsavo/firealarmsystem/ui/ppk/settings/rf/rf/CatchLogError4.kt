/*
 * Logs the throwable as a Timber warning, and no RfPower value, not even null, is emitted.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.module.rf.power.RfPower
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<RfPower?>.catchLogError4(it: Throwable) =
    Timber.w(it)
