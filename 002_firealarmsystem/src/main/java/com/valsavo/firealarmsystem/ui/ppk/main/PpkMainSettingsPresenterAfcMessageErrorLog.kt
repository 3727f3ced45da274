/*
 * Logs any throwable handed to it at warning level via Timber.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import timber.log.Timber

internal object PpkMainSettingsPresenterAfcMessageErrorLog : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
