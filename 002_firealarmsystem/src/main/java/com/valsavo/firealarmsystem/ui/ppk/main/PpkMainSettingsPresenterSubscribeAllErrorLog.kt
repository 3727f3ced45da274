/*
 * Logs the throwable it receives as a Timber warning.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import timber.log.Timber

internal object PpkMainSettingsPresenterSubscribeAllErrorLog : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
