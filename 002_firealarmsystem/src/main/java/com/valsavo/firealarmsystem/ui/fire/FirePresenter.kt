/*
 * Keeps the list of alarming AFC entries shown by a FireView. A loop started at construction reads
 * fire1 and fire2 every 1.5 s, turns their ids into FireAfcModel rows through StickRepository, and
 * pushes them into a relay. bind forwards each list to the view, and onAfcClick opens the PPK
 * screen only for a connected stick.
 */
package com.valsavo.firealarmsystem.ui.fire

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.FireAfcModel
import com.valsavo.firealarmsystem.module.fire.FireRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject
import timber.log.Timber

class FirePresenter : BasePresenter<FireView>() {
    private val alarmSystem: AlarmSystem by Di.inject()
    internal val fireRepository: FireRepository by Di.inject()

    /**
     * Starts empty, so a view bound before the first poll gets an empty list, then the latest one.
     */
    private val afcModels: BehaviorRelay<List<FireAfcModel>> = BehaviorRelay.createDefault(emptyList())

    init {
        // Poll the active fire alarms every 1.5 s
        presenterScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    // A failing flow counts as empty, so an error in one source doesn't hide the
                    // other's alarms.
                    val fire2 = runBlocking { runCatching { fireRepository.fire2.first() }.getOrDefault(emptyList()) }
                    val fire1 = runBlocking { runCatching { fireRepository.fire1.first() }.getOrDefault(emptyList()) }
                    // Ids in both sources appear once. Ids whose complex id matches no AFC, or all
                    // ids when getAllAFC returns null, are dropped by filterNotNull. The last
                    // field is true only for ids from fire2.
                    afcModels.accept((fire1 + fire2).distinct().map { uid ->
                        StickRepository.getAllAFC()?.firstOrNull { it.id == AlarmSystem.complexFromUnique(uid) }
                            ?.let { afc ->
                                FireAfcModel(
                                    afc.serial,
                                    AlarmSystem.complexFromUnique(uid),
                                    afc.stick,
                                    afc.name,
                                    StickRepository.getStick(afc.stick).blockingGet().postAddress,
                                    uid in fire2
                                )
                            }
                    }.filterNotNull())
                } catch (e: Exception) {
                    // Any error skips this round only; polling continues.
                    e.printStackTrace()
                }
                delay(1500)
            }
        }
    }

    override fun bind(view: FireView) {
        super.bind(view)
        addMain(afcModels) { list -> this.view?.update(list) }
    }

    fun onAfcClick(stick: Int, address: Int, serial: Long) {
        // The connection check runs on the main thread after the AFC lookup succeeds; lookup
        // errors are only logged.
        StickRepository.getAFC(address, serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if (alarmSystem.isConnected(stick)) {
                    NavigationBus.openPPK(stick, address)
                } else {
                    view?.showMessage(R.string.no_connection)
                }
            }
            .subscribe({}, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }
}
