/*
 * A function object that logs each throwable it receives as a Timber warning.
 */
package com.valsavo.firealarmsystem.ui.valve

import timber.log.Timber

private object ValvePresenterErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
