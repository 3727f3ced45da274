/*
 * Polls three resistance settings (minimum, maximum and delta percent) from the device picked by
 * AfcEventBus.afcId and mirrors them into the view, and writes edited values back. Each setting
 * has its own BehaviorRelay, which both the periodic reads and the setters feed. The view is
 * driven only from those relays. Polling starts in bind, runs in viewScope, and resolves the
 * device once per bind; each setter resolves it again. Once all three relays hold a value, every
 * further value on any of them triggers AfcEventBus.loadResistanceSettings.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.resistance

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.intervalFlow
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ResistancePresenter : BasePresenter<IResistanceView>() {
    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * BehaviorRelay keeps the latest value and replays it to new subscribers, so a view bound
     * again shows the last known reading without waiting for a poll.
     */
    private val min = BehaviorRelay.create<Float>()
    private val max = BehaviorRelay.create<Float>()
    private val delta = BehaviorRelay.create<Float>()

    init {
        // combineLatest stays silent until each relay has a value; after that every accept, even a
        // repeated identical reading from a poll, calls loadResistanceSettings again.
        Observables.combineLatest(min, max, delta)
            .subscribeOn(Schedulers.computation())
            .subscribe({
                AfcEventBus.loadResistanceSettings()
            }, {
                Timber.w(it)
            }).addTo(dataCompositeDisposable)
    }

    override fun bind(view: IResistanceView) {
        // The base bind runs before the subscriptions so the view is attached when the relays
        // start replaying values to it.
        super.bind(view)
        subscribePreferences()
        subscribeView()
    }

    private fun subscribeView() {
        min.addMain {
            view?.showMin(it)
        }
        max.addMain {
            view?.showMax(it)
        }
        delta.addMain {
            view?.showDelta(it)
        }
    }

    private fun subscribePreferences() {
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val id = AlarmSystem.afcFromComplexId(afcId)
        // With no config for the stick, nothing is polled and the view only sees values already
        // held in the relays.
        val config = alarmSystem.getConfig(stickId) ?: return

        // Each read is tried up to three times until a numeric value arrives
        val rminFlow = flow {
            // If all three attempts give something other than a Double or Float (no socket, a null
            // read or another type), the flow completes without emitting and the relay keeps its
            // previous value.
            repeat(3) {
                val value = alarmSystem.getCanEthWebSocket(stickId)?.read(id, config.cfg.rin.rmin.register)
                val safeValue = when (value) {
                    is Double -> value.toFloat()
                    is Float -> value
                    else -> null
                }
                if (safeValue != null) {
                    emit(safeValue)
                    return@flow
                }
            }
        }
        // transformLatest cancels a read still in progress when the next tick arrives, so reads of
        // the same register never overlap; ticks that overflow the buffer are dropped.
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(rminFlow) }
            .onEach {
                min.accept(it)
            }.launchIn(viewScope)

        val rmaxFlow = flow {
            repeat(3) {
                val value = alarmSystem.getCanEthWebSocket(stickId)?.read(id, config.cfg.rin.rmax.register)
                val safeValue = when (value) {
                    is Double -> value.toFloat()
                    is Float -> value
                    else -> null
                }
                if (safeValue != null) {
                    emit(safeValue)
                    return@flow
                }
            }
        }
        // Same polling scheme as for rmin, reading the rmax register into max.
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(rmaxFlow) }
            .onEach {
                max.accept(it)
            }.launchIn(viewScope)

        val deltaFlow = flow {
            repeat(3) {
                val value = alarmSystem.getCanEthWebSocket(stickId)?.read(id, config.cfg.rin.dRPercent.register)
                val safeValue = when (value) {
                    is Double -> value.toFloat()
                    is Float -> value
                    else -> null
                }
                if (safeValue != null) {
                    emit(safeValue)
                    return@flow
                }
            }
        }
        // Same polling scheme, reading the dRPercent register into delta.
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(deltaFlow) }
            .onEach {
                delta.accept(it)
            }.launchIn(viewScope)
    }

    /**
     * The relay is updated only after write returns normally. If write throws, the failure is only
     * logged and the displayed value stays as it was. The returned Job lets the caller wait for or
     * cancel the write.
     */
    fun setMaxR(newValue: Float): Job = presenterScope.launch {
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val id = AlarmSystem.afcFromComplexId(afcId)
        val config = alarmSystem.getConfig(stickId) ?: return@launch
        runCatching {
            alarmSystem.write(stickId, id, config.cfg.rin.rmax, newValue)
            max.accept(newValue)
        }.onFailure { Timber.w(it) }
    }

    /**
     * Same as setMaxR, for the rmin setting and the min relay.
     */
    fun setMinR(newValue: Float): Job = presenterScope.launch {
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val id = AlarmSystem.afcFromComplexId(afcId)
        val config = alarmSystem.getConfig(stickId) ?: return@launch
        runCatching {
            alarmSystem.write(stickId, id, config.cfg.rin.rmin, newValue)
            min.accept(newValue)
        }.onFailure { Timber.w(it) }
    }

    /**
     * Same as setMaxR, for the dRPercent setting and the delta relay.
     */
    fun setD(newValue: Float): Job = presenterScope.launch {
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val id = AlarmSystem.afcFromComplexId(afcId)
        val config = alarmSystem.getConfig(stickId) ?: return@launch
        runCatching {
            alarmSystem.write(stickId, id, config.cfg.rin.dRPercent, newValue)
            delta.accept(newValue)
        }.onFailure { Timber.w(it) }
    }

    companion object {
        /**
         * The polling interval is in seconds; each of the three registers is read on its own
         * interval flow.
         */
        private const val UPDATE_PERIOD = 30
    }
}
