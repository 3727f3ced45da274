/*
 * Writes the given throwable to Timber as a warning, nothing more.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import timber.log.Timber

internal object PpkMainSettingsPresenterErrorLog : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
