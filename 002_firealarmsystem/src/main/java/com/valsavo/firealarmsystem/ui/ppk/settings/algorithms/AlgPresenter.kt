/*
 * Reads a time and a reset flag from the device's algorithm registers over the stick's websocket,
 * shows them in the view and writes user changes back. At construction, two IO flows each make up
 * to three read attempts and push the first usable value into a relay. Once both relays hold a
 * value, a one-shot combineLatest calls AfcEventBus.loadAlgSettings. bind forwards each relay to
 * the view on the main thread, and the setters write to the device and update the relays.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.algorithms

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject
import timber.log.Timber

class AlgPresenter : BasePresenter<IAlgView>() {

    private val alarmSystem: AlarmSystem by Di.inject()

    private val time = BehaviorRelay.create<Int>()
    private val reset = BehaviorRelay.create<Boolean>()
    val id = AfcEventBus.afcId
    val canEthId = AlarmSystem.stickFromComplexId(id)
    val can = AlarmSystem.afcFromComplexId(id)

    init {
        // firstElement fires this once, when both relays have a value, whether that value came
        // from a read or from a setter.
        Observables.combineLatest(time, reset).subscribeOn(Schedulers.computation()).firstElement()
            .subscribe({
                AfcEventBus.loadAlgSettings()
            }, {
                Timber.w(it)
            }).addTo(dataCompositeDisposable)
        subscribe()
    }

    private fun subscribe() {
        // Without a config nothing is read, so the relays fill only through the setters.
        val config = alarmSystem.getConfig(canEthId) ?: return
        //время задержки отключ. кл
        val fire1TimeRegister = config.cfg.algo.fire1Time.register
        // up to 3 read attempts until a value of the expected type arrives
        flow<Int> {
            repeat(3) {
                // The websocket is fetched again on each attempt, and if all three attempts fail
                // the flow ends without emitting.
                val ws = alarmSystem.getCanEthWebSocket(canEthId)
                val value = ws?.read(can, fire1TimeRegister)

                // A Double such as 5.0 becomes 5, and any other non-Int value counts as a failed
                // attempt.
                val int = if (value is Double) value.toInt() else value as? Int

                if (int != null) {
                    emit(int)
                    return@flow
                }
            }
        }.flowOn(Dispatchers.IO)
            .onEach { time.accept(it) }
            .launchIn(presenterScope)

        //сброс ошибки клапана
        val clearValveErrRegister = config.cfg.algo.clearValveErrOn220V.register
        flow<Boolean> {
            repeat(3) {
                val ws = alarmSystem.getCanEthWebSocket(canEthId)
                val value = ws?.read(can, clearValveErrRegister)

                // Any nonzero Double counts as true, so 1.0 gives true and 0.0 gives false.
                val bool = if (value is Double) value != 0.0 else value as? Boolean

                if (bool != null) {
                    emit(bool)
                    return@flow
                }
            }
        }.flowOn(Dispatchers.IO)
            .onEach { reset.accept(it) }
            .launchIn(presenterScope)
    }

    override fun bind(view: IAlgView) {
        super.bind(view)
        addMain(time) { this@AlgPresenter.view?.showTime(it) }
        addMain(reset) { this@AlgPresenter.view?.showReset(it) }
    }

    fun setTime(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, config.cfg.algo.fire1Time, newValue
            )
            // This runs only after a successful write, so a failed write leaves the shown time
            // unchanged.
            time.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun onResetSelect(enable: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, config.cfg.algo.clearValveErrOn220V, enable
            )
        } catch (e: Throwable) {
            Timber.w(e)
        }
        // Unlike setTime, this is pushed even when the write throws.
        reset.accept(enable)
    }
}
