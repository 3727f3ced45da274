/*
 * Logs each Throwable it receives as a Timber warning and passes nothing on.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object SubscribeParamsErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.w(throwable)
    }
}
