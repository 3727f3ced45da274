/*
 * Loads active alerts for one id and serial pair and hands each new list to a bound view on the
 * main thread. The repository stream is subscribed once, at construction, on the io scheduler. Its
 * lists go into a relay that replays the latest one, so a view bound later still gets the current
 * list at once.
 */
package com.valsavo.firealarmsystem.ui.faults

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.ui.BasePresenter

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class FaultPresenter(
    id: Int = AfcEventBus.afcId,
    serial: Long = AfcEventBus.afcSerial
) : BasePresenter<FaultView>() {

    private val alerts = BehaviorRelay.create<List<AlertPOJO>>()

    init {
        AlertRepository.getActiveAlertPOJOsForSerial(id, serial)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { alerts.accept(it) },
                { t -> Timber.w(t) }
            )
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: FaultView) {
        super.bind(view)

        subscribeView()
    }

    private fun subscribeView() {
        // With LATEST, only the newest list is kept when the main thread falls behind.
        alerts.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view?.updateAlerts(it) },
                { t -> Timber.w(t) }
            )
            .addTo(viewCompositeDisposable)
    }

}
