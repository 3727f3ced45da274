/*
 * Presents one fire input, identified by canEthId, can and slot. It polls the input's alarm
 * resistance, normal resistance, action and state every 30 seconds while a view is bound, and
 * writes user edits back through the alarm system. Polled and written values go into three
 * BehaviorRelays. These feed the view on the main thread and, through the init block, clear the
 * loading flag once each relay holds a value. State is not stored: it is mapped to a title and a
 * State value and pushed straight to the view. Polling starts only when bind runs, since every
 * polling flow is launched in viewScope from it.
 */
package com.valsavo.firealarmsystem.ui.inputs.fire

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.input.InputConstants
import com.valsavo.firealarmsystem.module.input.fire.FireInputPropertiesInteractor
import com.valsavo.firealarmsystem.module.input.fire.InputFireAction
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.intervalFlow
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class FireInputPresenter(private val canEthId: Int, private val can: Int, private val slot: Int) :
    BasePresenter<FireInputView>() {

    internal val propertiesInteractor: FireInputPropertiesInteractor by Di.inject()
    private val alarmSystem: AlarmSystem by Di.inject()

    private val resistanceNorm = BehaviorRelay.create<Float>()
    private val resistanceAlarm = BehaviorRelay.create<Float>()
    private val fireAction = BehaviorRelay.create<InputFireAction>()
    /**
     * Starts true, so the view shows loading until the init block switches it off.
     */
    private val loading = BehaviorRelay.createDefault(true)

    init {
        // combineLatest emits only after all three relays have a value, and firstElement takes
        // just that first emission, so loading goes false once and never returns to true. The
        // subscription is held by dataCompositeDisposable rather than the view disposable, so it
        // is not tied to view subscriptions.
        Observables.combineLatest(resistanceAlarm, resistanceNorm, fireAction)
            .subscribeOn(Schedulers.computation())
            .map { true }
            .firstElement()
            .subscribe({ loading.accept(false) }) { Timber.w(it) }
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: FireInputView) {
        super.bind(view)
        subscribeView()
        subscribeAlarmResistance()
        subscribeNormalResistance()
        subscribeFireAction()
        subscribeState()
    }

    /**
     * BehaviorRelays replay their latest value, so a newly bound view is shown the last known
     * values at once rather than waiting for the next poll.
     */
    private fun subscribeView() {
        resistanceNorm.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showNormResistance(it) }) { Timber.w(it) }
            .addTo(viewCompositeDisposable)
        resistanceAlarm.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showAlarmResistance(it) }) { Timber.w(it) }
            .addTo(viewCompositeDisposable)
        fireAction.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showAction(it) }) { Timber.w(it) }
            .addTo(viewCompositeDisposable)
        loading.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showLoading(it) }) { Timber.w(it) }
            .addTo(viewCompositeDisposable)
    }

    private fun subscribeAlarmResistance() {
        // DROP_LATEST discards new ticks while the buffer is full, and flatMapLatest cancels an
        // unfinished read when the next tick arrives, so slow reads do not pile up. The other
        // three polling methods follow the same pattern.
        intervalFlow(UPDATE_PERIOD, TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .flatMapLatest { propertiesInteractor.alarmResistance(canEthId, can, slot) }
            .onEach { resistanceAlarm.accept(it) }
            .launchIn(viewScope)

    }

    private fun subscribeNormalResistance() {
        intervalFlow(UPDATE_PERIOD, TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .flatMapLatest { propertiesInteractor.normalResistance(canEthId, can, slot) }
            .onEach { resistanceNorm.accept(it) }
            .launchIn(viewScope)
    }

    private fun subscribeFireAction() {
        intervalFlow(UPDATE_PERIOD, TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .flatMapLatest { propertiesInteractor.fireAction(canEthId, can, slot) }
            .onEach { fireAction.accept(it) }
            .launchIn(viewScope)
    }

    private fun subscribeState() {
        intervalFlow(UPDATE_PERIOD, TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .flatMapLatest { propertiesInteractor.fireState(canEthId, can, slot) }
            .onEach { updateState(it) }
            .launchIn(viewScope)
    }

    private fun updateState(state: Int) {
        // States 0 to 3 map through fireStateByIdx and fireStates. Any higher value is a fault
        // whose title comes from fireErrors shifted by 3; for example, state 5 gives fireErrors[2]
        // with State.Fault.
        val inputState = if (state <= 3) InputConstants.fireStateByIdx[state] else State.Fault
        val title =
            if (state <= 3) {
                InputConstants.fireStates[state]
            } else {
                InputConstants.fireErrors[state - 3]
            }
        view?.showState(title, inputState)
    }

    fun setNormResistance(newValue: Float) =
        presenterScope.launch {
            // With no config for canEthId, nothing is written and the relay keeps its old value.
            val interactor = alarmSystem.getConfig(canEthId) ?: return@launch
            try {
                alarmSystem.write(canEthId, can, interactor.cfg.fireIn[slot].rOkValue, newValue)
                // The relay is updated only after write returns, so a failed write leaves the view
                // on the previous value rather than the rejected one.
                resistanceNorm.accept(newValue)
            } catch (ex: Throwable) {
                Timber.w(ex)
            }
        }

    fun setAlarmResistance(newValue: Float) =
        presenterScope.launch {
            val interactor = alarmSystem.getConfig(canEthId) ?: return@launch
            try {
                alarmSystem.write(canEthId, can, interactor.cfg.fireIn[slot].rFireValue, newValue)
                resistanceAlarm.accept(newValue)
            } catch (ex: Throwable) {
                Timber.w(ex)
            }
        }

    fun setMode(newMode: Int) =
        presenterScope.launch {
            val interactor = alarmSystem.getConfig(canEthId) ?: return@launch
            try {
                alarmSystem.write(canEthId, can, interactor.cfg.fireIn[slot].mode, newMode)
                // newMode is used as an ordinal of InputFireAction, so mode numbers must match the
                // enum's declaration order.
                fireAction.accept(InputFireAction.values()[newMode])
            } catch (ex: Throwable) {
                Timber.w(ex)
            }
        }

    companion object {
        /**
         * Seconds between polls of each property.
         */
        private const val UPDATE_PERIOD = 30L
    }
}
