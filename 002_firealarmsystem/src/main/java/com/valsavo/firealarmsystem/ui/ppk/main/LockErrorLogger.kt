/*
 * Function object that logs any Throwable passed to it as a Timber warning.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import timber.log.Timber

private object LockErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
