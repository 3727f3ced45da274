/*
 * Logs each error passed to it as a Timber warning, so it can be handed to anything expecting a
 * (Throwable) -> Unit callback.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import timber.log.Timber

object SubscribeParamsErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.w(throwable)
    }
}
