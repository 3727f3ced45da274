/*
 * Turns a selected event index into a name on the presenter's eventName relay. Index 0 is answered
 * at once with the "not set" string, and other indices start an asynchronous name lookup.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class SensorPresenterEventIndexConsumer(
    private val presenter: SensorPresenter
) : Consumer<Int> {
    override fun accept(integer: Int?) {
        // Cancel any lookup still running for an earlier index, so that a late result cannot
        // overwrite the name for this index.
        presenter.eventDisposable?.dispose()

        if (integer == 0) {
            presenter.eventName.accept(
                FireTabApp.context.getString(R.string.not_set) to false
            )
        } else {
            // The interactor's entries start at zero, so index 3 reads entry 2.
            presenter.eventDisposable =
                presenter.eventInteractor.getName(AfcEventBus.afcId, integer!! - 1)
                    .subscribeOn(Schedulers.computation())
                    .subscribe({ presenter.eventName.accept(it) }, { e -> Timber.w(e) })

            presenter.eventDisposable?.addTo(presenter.dataCompositeDisposable)
        }
    }
}
