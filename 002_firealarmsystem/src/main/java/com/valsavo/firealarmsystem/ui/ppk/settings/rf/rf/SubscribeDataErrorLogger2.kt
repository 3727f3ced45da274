/*
 * Logs any throwable it receives at Timber's warning level.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import timber.log.Timber

internal object SubscribeDataErrorLogger2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.w(it)
    }
}
