package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import timber.log.Timber

/** Logs errors of the event name subscription. */
internal object EventNameErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Only logs at warn level, so the error is not rethrown to the subscriber.
        Timber.w(it)
    }
}
