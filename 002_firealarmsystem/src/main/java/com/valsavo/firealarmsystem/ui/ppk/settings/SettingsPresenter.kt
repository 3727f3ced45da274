/*
 * Drives a settings screen's loading indicator and its reset action. The relay starts true, so a
 * bound view first shows loading. The first bus event typed "loaded" sets it to false, and bind
 * forwards each value to the view through addMain. A reset click reads the config for canEthId and
 * writes true to its manualReset control on the given can.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class SettingsPresenter(private val canEthId: Int, private val can: Int) :
    BasePresenter<ISettingsView>() {

    private val alarmSystem by Di.inject<AlarmSystem>()

    /**
     * A BehaviorRelay keeps its latest value, so a view bound after the loaded event still
     * receives false.
     */
    private val loading = BehaviorRelay.createDefault<Boolean>(true)

    init {
        AfcEventBus.clearLoadState()
        AfcEventBus.eventObservable
            .subscribeOn(Schedulers.computation())
            .filter { it.type == "loaded" }
            .subscribe({ loading.accept(false) }, { t -> Timber.w(t) })
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: ISettingsView) {
        super.bind(view)

        addMain(loading) { i ->
            this.view?.showLoading(i)
        }
    }

    fun onResetClick() = presenterScope.launch {
        // If there is no config for canEthId, the coroutine ends without writing anything.
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        alarmSystem.write(
            canEthId = canEthId,
            can = can,
            config.ctl.manualReset,
            true
        )
    }
}
