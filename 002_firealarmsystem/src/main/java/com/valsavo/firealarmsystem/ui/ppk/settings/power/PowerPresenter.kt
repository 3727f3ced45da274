/*
 * Periodically reads two voltage limit registers (named by the config's backup vmin and vmax
 * entries) from the selected device over its CAN-Eth web socket and shows them in the power
 * settings view. Each read loop starts on bind and pushes its result into a BehaviorRelay. The
 * view renders each relay, the click handlers take each relay's latest value to open an edit
 * dialog, and init combines the two relays to trigger a power settings reload on the event bus.
 * Read loops run in viewScope, dialogs in presenterScope.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.power

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.intervalFlow
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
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

class PowerPresenter : BasePresenter<IPowerView>() {

    companion object {
        private const val UPDATE_PERIOD = 30 // seconds
    }

    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Each relay keeps its last read value, so the view gets it again on subscription and the
     * click handlers can read it directly.
     */
    private val min = BehaviorRelay.create<Float>()
    private val max = BehaviorRelay.create<Float>()

    /**
     * combineLatest emits only once both relays hold a value, so no reload happens until both
     * registers have been read at least once.
     */
    init {
        // reload power settings whenever either value changes
        Observables.combineLatest(min, max)
            .subscribeOn(Schedulers.computation())
            .subscribe(
                { AfcEventBus.loadPowerSettings() },
                { Timber.w(it) }
            )
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: IPowerView) {
        super.bind(view)
        subscribePreferences()
        subscribeView()
    }

    private fun subscribeView() {
        addMain(max) { view?.showMaxVoltage(it) }
        addMain(min) { view?.showMinVoltage(it) }
    }

    private fun subscribePreferences() {
        // The id is split once per bind: stickNo picks the config and socket, afcNo addresses the
        // device in each read. Later changes to afcId take effect only on the next bind.
        val complexId = AfcEventBus.afcId
        val stickNo = AlarmSystem.stickFromComplexId(complexId)
        val afcNo = AlarmSystem.afcFromComplexId(complexId)

        // Register addresses are taken once here and reused by every later poll.
        val config = alarmSystem.requireConfig(stickNo)
        val minAddr = config.cfg.backup.vmin.register
        // up to 3 read attempts, the first numeric value is emitted
        val minFlow = flow {
            repeat(3) {
                alarmSystem.getCanEthWebSocket(stickNo)?.read(afcNo, minAddr)
                    ?.let {
                        when (it) {
                            is Double -> emit(it.toFloat())
                            is Float -> emit(it)
                            else -> {
                                // A non-numeric result moves on to the next attempt, as does a
                                // null from a missing socket or read. After three misses the flow
                                // ends without emitting and min keeps its old value.
                                return@repeat
                            }
                        }
                        return@flow
                    }
            }
        }
        // Each tick restarts minFlow. transformLatest cancels attempts still running when the next
        // tick arrives, and the buffer drops the newest ticks when full.
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(minFlow) }
            .onEach { min.accept(it) }
            .launchIn(viewScope)
        // Same read and retry logic as minFlow, for the vmax register.
        val maxAddr = config.cfg.backup.vmax.register
        val maxFlow = flow {
            repeat(3) {
                alarmSystem.getCanEthWebSocket(stickNo)?.read(afcNo, maxAddr)
                    ?.let {
                        when (it) {
                            is Double -> emit(it.toFloat())
                            is Float -> emit(it)
                            else -> {
                                return@repeat
                            }
                        }
                        return@flow
                    }
            }
        }
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(maxFlow) }
            .onEach { max.accept(it) }
            .launchIn(viewScope)
    }

    /**
     * No dialog is shown if the config for the stick is missing or no maximum has been read yet.
     */
    fun onMaxClick(): Job = presenterScope.launch {
        val complexId = AfcEventBus.afcId
        val stickNo = AlarmSystem.stickFromComplexId(complexId)
        val config = alarmSystem.getConfig(stickNo) ?: return@launch
        view?.showMaxDialog(max.value ?: return@launch, config.cfg.backup.vmax)
    }

    /**
     * No dialog is shown if no minimum has been read yet.
     */
    fun onMinClick(): Job = presenterScope.launch {
        val complexId = AfcEventBus.afcId
        val stickNo = AlarmSystem.stickFromComplexId(complexId)
        val config = alarmSystem.getConfig(stickNo) ?: return@launch
        view?.showMinDialog(min.value ?: return@launch, config.cfg.backup.vmin)
    }
}
