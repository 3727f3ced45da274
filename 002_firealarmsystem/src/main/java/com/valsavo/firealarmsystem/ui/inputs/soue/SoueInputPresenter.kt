/*
 * Presenter for one SOUE output slot of a CAN device. It mirrors the slot's registers into
 * BehaviorRelays, renders them in the view, writes user edits back to the device, and polls the
 * slot's state every two seconds. bind starts the register flows in viewScope and the view
 * subscriptions. Each setter fetches the config and writes a single register; the view changes
 * when the matching register flow emits. The two subscriptions in init are kept in
 * dataCompositeDisposable, apart from those made per bind, and turn the event number into a
 * display name.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.input.InputConstants
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.valve.ValveEventUi
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * canEthId selects the config through getConfig and, together with can, addresses every write and
 * register flow; slot indexes the soue arrays of cfg and ctl and the polled state's same array.
 */
class SoueInputPresenter(
    private val canEthId: Int,
    private val can: Int,
    private val slot: Int
) : BasePresenter<SoueInputView>() {

    companion object {
        private const val UPDATE_PERIOD = 30
    }

    /**
     * Guards showEventNameDialog against opening a second dialog; the dialog's onDismiss sets it
     * back to false.
     */
    private var isShowing = false
    private val alarmSystem: AlarmSystem by Di.inject()
    /**
     * Maps alarmMode and dutyMode values 0, 1 and 2 to off, on and blink strings; the register
     * value is used directly as the index.
     */
    private val modes = intArrayOf(R.string.state_off, R.string.state_on, R.string.state_blink)

    /**
     * Last state value passed to updateState. It starts at -1, so the first real reading passes
     * the filter in subscribeState. It is also returned when no state is available, which makes
     * the filter drop that poll.
     */
    private var sameState = -1
    /**
     * Switch-mode bit mask. Bits 1 through 256 each drive one condition checkbox in subscribeView,
     * and setBit edits them.
     */
    private val mode = BehaviorRelay.create<Int>()
    private val resistance = BehaviorRelay.create<Float>()
    private val alarmMode = BehaviorRelay.create<Int>()
    private val alarmOnTime = BehaviorRelay.create<Float>()
    private val alarmOffTime = BehaviorRelay.create<Float>()
    private val alarmDelay = BehaviorRelay.create<Int>()
    private val alarmControl = BehaviorRelay.create<Boolean>()
    private val dutyMode = BehaviorRelay.create<Int>()
    private val dutyOnTime = BehaviorRelay.create<Float>()
    private val dutyOffTime = BehaviorRelay.create<Float>()
    private val dutyDelay = BehaviorRelay.create<Int>()
    private val dutyControl = BehaviorRelay.create<Boolean>()
    private val manual = BehaviorRelay.create<Boolean>()
    /**
     * Event number as held by the device register, where 0 means no event.
     */
    private val event = BehaviorRelay.create<Int>()
    /**
     * Starts as true, so the view shows loading until the combineLatest in init has seen a value
     * from each of its nine relays.
     */
    private val loading = BehaviorRelay.createDefault(true)

    /**
     * Set only by updateState; until the first poll arrives, it keeps State.On and the empty
     * string.
     */
    private var inputState: State = State.On
    private var inputStateStr: Int = R.string.empty

    internal val eventInteractor: NewEventsInteractor by Di.inject()
    /**
     * Pairs the display text with a flag that, when true, makes subscribeView open the name
     * dialog.
     */
    internal val eventName = BehaviorRelay.create<Pair<String, Boolean>>()

    init {

        // Loading ends once every property has been read at least once
        Observables.combineLatest(
            mode, resistance, alarmMode, alarmOnTime, alarmOffTime,
            dutyMode, dutyOnTime, dutyOffTime, event
        ) { modeValue, resistanceValue, alarmModeValue, alarmOnTimeValue, alarmOffTimeValue,
            dutyModeValue, dutyOnTimeValue, dutyOffTimeValue, eventValue ->
            true
        }.subscribeOn(Schedulers.computation())
            .firstElement()
            .subscribe({ loading.accept(false); }, { Timber.e(it) })
            .addTo(dataCompositeDisposable)

        event.subscribeOn(Schedulers.computation())
            .subscribe({
                if (it != 0) {
                    // Event numbers are 1-based in the register, with 0 meaning none, while the
                    // names are 0-based, hence it - 1; an empty name asks for one.
                    presenterScope.launch {
                        // For example, event 5 looks up name index 4 and emits "#5 Pump". A blank
                        // name gives "#5 " with the flag set to true.
                        val name = eventInteractor.eventName(canEthId, can, it - 1).orEmpty()
                        eventName.accept("#$it $name" to name.isBlank())
                    }
                } else {
                    // Event 0 shows the not-set text with the flag set to false, so no dialog
                    // opens.
                    eventName.accept(FireTabApp.context.getString(R.string.not_set) to false)
                }
            }, { Timber.e(it) })
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: SoueInputView) {
        super.bind(view)

        // Each subscribe function returns early when getConfig gives null. In that case no
        // register is read, and loading stays true.
        subscribeProperties()
        subscribeLineProperties()
        subscribeEventProperties()
        subscribeState()
        subscribeView()

        // Emits only once both the number and the name have a value, and again whenever either one
        // changes; only the text part of eventName is used.
        Flowable.combineLatest(
            event.toFlowable(BackpressureStrategy.LATEST),
            eventName.toFlowable(BackpressureStrategy.LATEST)
        ) { number, name ->
            ValveEventUi(name.first, number)

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.view?.showEvent(it)
            }, { Timber.e(it) })
            .addTo(viewCompositeDisposable)
    }

    private fun subscribeView() {
        // For example, mode 5 (1 + 4) checks Always and F2O and unchecks the other seven boxes.
        addMain(mode) {
            view?.showAlarmOnAlways(it and 1 != 0)
            view?.showAlarmOnF1O(it and 2 != 0)
            view?.showAlarmOnF2O(it and 4 != 0)
            view?.showAlarmOnF1E(it and 8 != 0)
            view?.showAlarmOnF2E(it and 16 != 0)
            view?.showAlarmOnEO(it and 32 != 0)
            view?.showAlarmOnEE(it and 64 != 0)
            view?.showAlarmOnFTO(it and 128 != 0)
            view?.showAlarmOnFTE(it and 256 != 0)
        }
        addMain(eventName) {
            if (it.second) {
                // the flag asks for the event name dialog
                showEventNameDialog(event.value!!)
            }
        }
        addMain(resistance) { view?.showResistance(it) }
        addMain(alarmMode) { view?.showAlarmMode(modes[it]) }
        addMain(alarmOnTime) { view?.showAlarmTimeOn(it.toInt()) }
        addMain(alarmOffTime) { view?.showAlarmTimeOff(it.toInt()) }
        addMain(alarmDelay) { view?.showAlarmDelay(it) }
        // The registers hold a dontCheckLine flag, so true is shown as an unchecked control.
        // onAlarmControl and onDutyControl invert the value back before writing.
        addMain(alarmControl) { view?.showAlarmControl(!it) }
        addMain(dutyMode) { view?.showDutyMode(modes[it]) }
        addMain(dutyOnTime) { view?.showDutyTimeOn(it.toInt()) }
        addMain(dutyOffTime) { view?.showDutyTimeOff(it.toInt()) }
        addMain(dutyDelay) { view?.showDutyDelay(it) }
        addMain(dutyControl) { view?.showDutyControl(!it) }
        addMain(loading) { view?.showLoading(it) }
        addMain(manual) { view?.showManual(it) }
    }

    private fun subscribeState() {
        // Polls the state byte of this slot and reports only changes
        Flowable.interval(2, TimeUnit.SECONDS, Schedulers.newThread())
            .map {
                val state = alarmSystem.getState(
                    AlarmSystem.uniqueId(
                        AfcEventBus.afcSerial,
                        AfcEventBus.afcId
                    )
                )
                // getOrNull(slot) covers a same array too short for this slot. A null state or a
                // missing entry yields sameState, which the following filter discards.
                state?.same?.getOrNull(slot)?.toInt() ?: sameState
            }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it != sameState }
            .subscribe({
                updateState(it)
            }, { Timber.e(it) })
            .addTo(viewCompositeDisposable)
    }

    /**
     * Values 0 to 2 are normal states, looked up in soueStates and soueStateByIdx. Larger values
     * index sameErrors at state - 2 and always give Fault. For example, 3 reads sameErrors[1] and
     * 5 reads sameErrors[3].
     */
    internal fun updateState(state: Int) {
        this.sameState = state
        if (state <= 2) {
            inputStateStr = InputConstants.soueStates[state]
            inputState = InputConstants.soueStateByIdx[state]
        } else {
            inputStateStr = InputConstants.sameErrors[state - 2]
            inputState = State.Fault
        }

        view?.showState(inputStateStr, inputState)
    }

    /**
     * modes[1] holds the alarm settings and modes[0] the duty settings, as the register flows in
     * subscribeProperties show. Like the setters below, this does nothing when there is no config,
     * logs a failed write only as a warning and leaves the relays alone; the view changes when the
     * register flow reports the new value.
     */
    fun setAlarmMode(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).mode,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setAlarmOnTime(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).ton,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setAlarmOffTime(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).toff,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setAlarmDelay(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).delay,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    /**
     * This and the next three setters mirror the alarm setters but write into modes[0], the duty
     * set.
     */
    fun setDutyMode(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).mode,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setDutyOnTime(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).ton,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setDutyOffTime(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).toff,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setDutyDelay(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).delay,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    /**
     * Writes the resistance value register in the slot's cfg block; subscribeProperties reads the
     * same register into resistance.
     */
    fun setResistance(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, config.cfg.soue[slot].rValue,
                newValue
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    /**
     * The manual switch sits in the ctl block rather than cfg; its on register also feeds the
     * manual relay.
     */
    fun onManualClick(checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, config.ctl.soue[slot].on,
                checked
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun onAlarmControl(checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            // Checked means the line is checked, so the dontCheckLine register gets the opposite
            // value.
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).dontCheckLine,
                !checked
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun onDutyControl(checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).dontCheckLine,
                !checked
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun setEvent(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(
                canEthId, can, config.cfg.soue[slot].event,
                newValue
            )
            // Unlike the other setters, this one updates the relay directly, and only after the
            // write returns. This lets the name lookup in init run for the new number at once; a
            // failed write leaves the old event in place.
            event.accept(newValue)
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    /**
     * Returns without effect while a dialog is already open or when there is no context. The title
     * includes the 1-based event number, and the chosen name is saved in presenterScope.
     */
    private fun showEventNameDialog(event: Int) {
        if (isShowing) {
            return
        }
        val context = context ?: return
        isShowing = true
        val title = context.getString(R.string.choose_event_name, event)
        RequestBuilder.showNameDialog(
            context, title,
            maxLength = -1,
            onDismiss = {
                isShowing = false
            },
            listener = {
                presenterScope.launch {
                    saveEventName(event, it)
                }
            }
        )
    }

    internal suspend fun saveEventName(event: Int, name: String) {
        // The stick comes from AfcEventBus.afcId, not from canEthId. The index is event - 1,
        // matching the 1-based numbering used in init.
        eventInteractor.setName(AlarmSystem.stickFromComplexId(AfcEventBus.afcId), event - 1, name)
        // The false flag keeps subscribeView from opening the dialog again for the name just
        // saved.
        eventName.accept(Pair("#$event $name", false))
    }

    /**
     * Each click handler passes the same bit that subscribeView decodes for its checkbox.
     */
    fun onAlwaysClick(checked: Boolean) = setBit(1, checked)

    fun onF1OClick(checked: Boolean) = setBit(2, checked)

    fun onF2OClick(checked: Boolean) = setBit(4, checked)

    fun onF1EClick(checked: Boolean) = setBit(8, checked)

    fun onF2EClick(checked: Boolean) = setBit(16, checked)

    fun onEOClick(checked: Boolean) = setBit(32, checked)

    fun onEEClick(checked: Boolean) = setBit(64, checked)

    fun onFTOClick(checked: Boolean) = setBit(128, checked)

    fun onFTEClick(checked: Boolean) = setBit(256, checked)

    // Sets or clears one bit of the switch mode mask and writes the whole mask
    private fun setBit(mask: Int, checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        // The relay changes before the write, so mode.value already holds the mask that gets
        // written. A null mode counts as 0. For example, mode 5 with onF2OClick(false) gives (5
        // and ~4) or 0 = 1.
        mode.accept(
            ((mode.value ?: 0) and mask.inv()) or if (checked) mask else 0
        )
        try {
            alarmSystem.write(
                canEthId, can, config.cfg.soue[slot].switchMode,
                mode.value
            )
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    /**
     * Feeds the event relay, which drives both the name lookup in init and the event shown in
     * bind.
     */
    private fun subscribeEventProperties() {
        val config = alarmSystem.getConfig(canEthId) ?: return
        val register = config.cfg.soue[slot].event.register

        alarmSystem.registerFlow<Int>(canEthId, can, register)
            .onEach {
                event.accept(it)
            }
            .launchIn(viewScope)
    }

    private fun subscribeLineProperties() {
        val config = alarmSystem.getConfig(canEthId) ?: return

        // The duty set's dontCheckLine feeds dutyControl, and the alarm set's (register2) feeds
        // alarmControl.
        val register = (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).dontCheckLine.register

        alarmSystem.registerFlow<Boolean>(canEthId, can, register)
            .onEach {
                dutyControl.accept(it)
            }
            .launchIn(viewScope)

        val register2 = (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).dontCheckLine.register

        alarmSystem.registerFlow<Boolean>(canEthId, can, register2)
            .onEach {
                alarmControl.accept(it)
            }
            .launchIn(viewScope)
    }

    /**
     * Starts one register flow per value, each pushing into its relay inside viewScope. The flows
     * do not depend on each other, so their order does not matter.
     */
    private fun subscribeProperties() {
        val config = alarmSystem.getConfig(canEthId) ?: return

        val register = config.ctl.soue[slot].on.register

        alarmSystem.registerFlow<Boolean>(canEthId, can, register)
            .onEach {
                manual.accept(it)
            }
            .launchIn(viewScope)

        val register2 = config.cfg.soue[slot].rValue.register

        alarmSystem.registerFlow<Float>(canEthId, can, register2)
            .onEach {
                resistance.accept(it)
            }
            .launchIn(viewScope)

        val register4 = config.cfg.soue[slot].switchMode.register

        alarmSystem.registerFlow<Int>(canEthId, can, register4)
            .onEach {
                mode.accept(it)
            }
            .launchIn(viewScope)

        // From here, modes[1] registers feed the alarm relays and, further down, modes[0]
        // registers feed the duty relays; this mirrors the setter methods.
        val register6 = (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).ton.register

        alarmSystem.registerFlow<Float>(canEthId, can, register6)
            .onEach {
                alarmOnTime.accept(it)
            }
            .launchIn(viewScope)

        val register8 = (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).toff.register

        alarmSystem.registerFlow<Float>(canEthId, can, register8)
            .onEach {
                alarmOffTime.accept(it)
            }
            .launchIn(viewScope)

        val register10 = (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).mode.register

        alarmSystem.registerFlow<Int>(canEthId, can, register10)
            .onEach {
                alarmMode.accept(it)
            }
            .launchIn(viewScope)

        val register12 = (config.cfg.soue[slot].modes[1] as Config.Cfg.Soue.Modes).delay.register

        alarmSystem.registerFlow<Int>(canEthId, can, register12)
            .onEach {
                alarmDelay.accept(it)
            }
            .launchIn(viewScope)

        val register14 = (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).ton.register

        alarmSystem.registerFlow<Float>(canEthId, can, register14)
            .onEach {
                dutyOnTime.accept(it)
            }
            .launchIn(viewScope)

        val register16 = (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).toff.register

        alarmSystem.registerFlow<Float>(canEthId, can, register16)
            .onEach {
                dutyOffTime.accept(it)
            }
            .launchIn(viewScope)

        val register18 = (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).mode.register

        alarmSystem.registerFlow<Int>(canEthId, can, register18)
            .onEach {
                dutyMode.accept(it)
            }
            .launchIn(viewScope)

        val register20 = (config.cfg.soue[slot].modes[0] as Config.Cfg.Soue.Modes).delay.register

        alarmSystem.registerFlow<Int>(canEthId, can, register20)
            .onEach {
                dutyDelay.accept(it)
            }
            .launchIn(viewScope)
    }
}
