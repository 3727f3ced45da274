/*
 * Plain error callback that logs any throwable as a warning.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import timber.log.Timber

internal object SubscribeSettingsErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
