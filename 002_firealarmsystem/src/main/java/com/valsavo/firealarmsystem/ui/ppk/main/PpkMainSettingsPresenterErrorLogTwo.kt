/*
 * Reports the received throwable as a Timber warning and returns nothing.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import timber.log.Timber

internal object PpkMainSettingsPresenterErrorLogTwo : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
