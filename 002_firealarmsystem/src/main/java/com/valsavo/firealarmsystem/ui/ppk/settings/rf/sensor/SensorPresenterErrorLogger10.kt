/*
 * RxJava error consumer that logs each Throwable it receives as a Timber warning.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SensorPresenterErrorLogger10 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.w(e)
    }
}
