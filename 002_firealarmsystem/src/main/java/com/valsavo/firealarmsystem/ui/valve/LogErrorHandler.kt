/*
 * A shared (Throwable) -> Unit handler that logs each error as a Timber warning.
 */
package com.valsavo.firealarmsystem.ui.valve

import timber.log.Timber

internal object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.w(throwable)
    }
}
