/*
 * Logs each received Throwable as a Timber warning, usable as a (Throwable) -> Unit callback.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import timber.log.Timber

private object LogErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.w(p1)
    }
}
