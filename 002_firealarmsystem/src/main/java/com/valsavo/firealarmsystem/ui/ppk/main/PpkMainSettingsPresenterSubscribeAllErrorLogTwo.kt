/*
 * Sends any incoming throwable to Timber at warning level.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import timber.log.Timber

internal object PpkMainSettingsPresenterSubscribeAllErrorLogTwo : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
