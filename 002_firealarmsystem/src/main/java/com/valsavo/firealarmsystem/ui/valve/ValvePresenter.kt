/*
 * Presenter for one valve slot of an alarm-system controller: it mirrors the valve's device
 * registers into BehaviorRelays, forwards each relay to the bound ValveView, and writes user edits
 * back through AlarmSystem. On every bind, register flows launched in viewScope fill the relays,
 * view subscriptions render them, and a two-second poll shows the live valve state or fault. Edits
 * write the register first and then update the matching relay, so the screen changes at once
 * instead of waiting for the next read. The mode register is a bit field whose low eight positions
 * drive the activation checkboxes, and setBit changes one position and writes the whole word back.
 * A nonzero event id is turned into a name, and a blank name opens a dialog asking the user to
 * name the event.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.protocol.register.next
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.splitName
import com.valsavo.firealarmsystem.utils.to32bitInt
import com.valsavo.firealarmsystem.utils.to32bitString
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * canEthId selects the config returned by requireConfig and getConfig, and together with can it
 * addresses every register read and write; slot indexes the valve lists in both the cfg and ctl
 * sections and the valves array of the live state.
 */
class ValvePresenter(
    private val canEthId: Int,
    private val can: Int,
    private val slot: Int
) : BasePresenter<ValveView>() {

    companion object {
        /**
         * Passed as the period to every registerFlow call in this presenter.
         */
        private const val UPDATE_PERIOD = 30

        /**
         * Positions in the reversed to32bitString of the mode value, so position 0 is the last
         * character of that string.
         */
        private const val ACTIVATION_FO = 0
        private const val ACTIVATION_FE = 1
        private const val ACTIVATION_EV = 2
        private const val ACTIVATION_EFO = 3
        private const val ACTIVATION_EFE = 4
        private const val ACTIVATION_EO = 5
        private const val ACTIVATION_EE = 6
        private const val ACTIVATION_AOF2 = 7
    }

    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Raw activation bit field; setBit uses its current value as the base for single-bit edits and
     * does nothing until it holds a value.
     */
    private val mode = BehaviorRelay.create<Int>()

    /**
     * On-side (L1) settings, read from the registers under valve.on.
     */
    private val modeOn = BehaviorRelay.create<Int>()
    private val timeOn = BehaviorRelay.create<Int>()
    private val timeOnPre = BehaviorRelay.create<Int>()
    private val delayOn = BehaviorRelay.create<Int>()
    private val resistanceOn = BehaviorRelay.create<Float>()

    /**
     * Off-side (L2) settings, read from the registers under valve.off.
     */
    private val modeOff = BehaviorRelay.create<Int>()
    private val timeOff = BehaviorRelay.create<Int>()
    private val timeOffPre = BehaviorRelay.create<Int>()
    private val delayOff = BehaviorRelay.create<Int>()
    private val resistanceOff = BehaviorRelay.create<Float>()

    /**
     * Fallback from the valve_i string formatted with slot + 1, so slot 0 shows as 1, until both
     * name registers have been read.
     */
    private val nameRelay = BehaviorRelay.createDefault(
        FireTabApp.context.getString(R.string.valve_i, slot + 1)
    )
    /**
     * Unlike the other relays, manual comes from the ctl section of the config, not cfg.
     */
    private val manual = BehaviorRelay.create<Boolean>()
    private val control = BehaviorRelay.create<Boolean>()
    private val controlL1 = BehaviorRelay.create<Boolean>()
    private val controlL2 = BehaviorRelay.create<Boolean>()
    private val event = BehaviorRelay.create<Int>()
    private val timeLimit = BehaviorRelay.create<Int>()
    private val workMode = BehaviorRelay.create<Boolean>()
    /**
     * Starts true and is set to false once in subscribeData; nothing sets it back to true.
     */
    private val loading = BehaviorRelay.createDefault(true)

    internal val eventInteractor: NewEventsInteractor by Di.inject()
    /**
     * First is the text to display; second is true when the looked-up name is blank, which opens
     * the naming dialog in subscribeView.
     */
    internal val eventName = BehaviorRelay.create<Pair<String, Boolean>>()

    /**
     * Blocks a second naming dialog while one is open, because eventName can emit again before the
     * user answers.
     */
    private var isShowing = false

    /**
     * Last state passed to parseState; -1 is a sentinel so the first real reading after bind
     * always gets past the change filter.
     */
    private var valveState = -1

    /**
     * Runs once per presenter, and its subscriptions go to dataCompositeDisposable rather than the
     * per-bind view disposable.
     */
    init {
        subscribeData()
    }

    /** Hides loading once the valve values arrive and keeps the event name up to date */
    private fun subscribeData() {
        // combineLatest emits only after all seven relays hold a value, and firstElement keeps
        // just that emission, so loading clears once; the times, delays and resistances are not
        // waited for.
        Observables.combineLatest(
            mode, modeOn, modeOff, event, timeLimit, manual, workMode
        ) { _, _, _, _, _, _, _ -> true }
            .subscribeOn(Schedulers.computation())
            .firstElement()
            .subscribe({ loading.accept(false) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        // event gets values from the register flow and from setEvent; each value recomputes the
        // display name.
        event.subscribeOn(Schedulers.computation()).subscribe({
            // Event 0 means no event is assigned and shows the "not set" text. Any other id loads
            // its name.
            if (it != 0) {
                // The lookup runs in a coroutine, so eventName emits after the event relay has
                // already changed.
                presenterScope.launch {
                    // Event numbers are 1-based, the stored names 0-based; an empty name asks for one.
                    val name = eventInteractor.eventName(canEthId, can, it - 1).orEmpty()
                    // For event 3 named Pump this gives "#3 Pump" with false; a blank name gives
                    // "#3 " with true.
                    eventName.accept("#$it $name" to name.isBlank())
                }
            } else {
                eventName.accept(FireTabApp.context.getString(R.string.not_set) to false)
            }
        }, { Timber.w(it) }).addTo(dataCompositeDisposable)
    }

    /**
     * valveState is reset before subscribing so a rebound view gets the current state even when it
     * has not changed since the last bind.
     */
    override fun bind(view: ValveView) {
        super.bind(view)
        valveState = -1
        // The relays are BehaviorRelays, so the view subscriptions set up afterwards still receive
        // values that arrived first.
        subscribeProperties()
        subscribeAdditionProperties()
        subscribeView()
    }

    /** Read data from [alarmSystem] and show it to user */
    private fun subscribeView() {
        // Polls every two seconds on a new thread; if the state is missing or has no entry at
        // slot, the map returns valveState, and the filter then drops it.
        val stateObservable = Flowable.interval(2L, TimeUnit.SECONDS, Schedulers.newThread())
            .map {
                alarmSystem.getState(AlarmSystem.uniqueId(AfcEventBus.afcSerial, AfcEventBus.afcId))?.valves?.getOrNull(slot)?.toInt() ?: valveState
            }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it != valveState }
        stateObservable.subscribe({ parseState(it) }, { Timber.w(it) }).addTo(viewCompositeDisposable)

        manual.addMain { view?.showValveManual(it) }
        timeOn.addMain { view?.showValveOnTime(it) }
        timeOnPre.addMain { view?.showValveOnTimePre(it) }
        modeOn.addMain { view?.showValveOnL1(it) }
        controlL1.addMain { view?.showValveOnL1Control(it) }
        resistanceOn.addMain { view?.showValveOnResistance(it) }
        delayOn.addMain { view?.showValveOnDelay(it) }

        modeOff.addMain { view?.showValveOffL2(it) }
        controlL2.addMain { view?.showValveOffL2Control(it) }
        timeOff.addMain { view?.showValveOffTime(it) }
        timeOffPre.addMain { view?.showValveOffTimePre(it) }
        resistanceOff.addMain { view?.showValveOffResistance(it) }
        delayOff.addMain { view?.showValveOffDelay(it) }

        control.addMain { view?.showValveControl(it) }

        nameRelay.addMain { view?.showValveName(it) }
        loading.addMain { view?.showLoading(it) }
        // event.value!! holds because eventName is only fed from the event subscription, which
        // runs after event already has a value.
        eventName.addMain { if (it.second) showEventNameDialog(event.value!!) }

        // Emits only after both relays have a value; until the lookup in subscribeData finishes, a
        // new event id is shown with the previous name.
        Flowable.combineLatest(
            event.toFlowable(BackpressureStrategy.LATEST),
            eventName.toFlowable(BackpressureStrategy.LATEST),
            { eventId, name -> ValveEventUi(name.first, eventId) }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe ({ view?.showEvent(it) }, { Timber.w(it) }).addTo(viewCompositeDisposable)

        timeLimit.addMain { view?.showTimeLimit(it) }
        // true is shown as open_close and false as close_open; nothing is shown while there is no
        // context.
        workMode.addMain {
            val ctx = context ?: return@addMain
            view?.showWorkMode(
                if (it) ctx.getString(R.string.open_close) else ctx.getString(R.string.close_open)
            )
        }

        // Each character of the reversed bit string sets one checkbox; for a string ending in
        // "0101" the reversed form starts "1010", so FO and EV are checked; positions 8 to 31 are
        // ignored.
        mode.addMain {
            view?.apply {
                it.to32bitString().reversed().forEachIndexed { index, c ->
                    val checked = c == '1'
                    when (index) {
                        ACTIVATION_FO -> activateFO(checked)
                        ACTIVATION_FE -> activateFE(checked)
                        ACTIVATION_EV -> activateEV(checked)
                        ACTIVATION_EFO -> activateEFO(checked)
                        ACTIVATION_EFE -> activateEFE(checked)
                        ACTIVATION_EO -> activateEO(checked)
                        ACTIVATION_EE -> activateEE(checked)
                        ACTIVATION_AOF2 -> activateAOF2(checked)
                        else -> {}
                    }
                }
            }
        }
    }

    /** Periodically reads the valve registers from [alarmSystem] into the relays */
    private fun subscribeProperties() {
        // Each register gets its own flow launched in viewScope; the config comes from
        // requireConfig here, while the write handlers use getConfig and return when it is null.
        alarmSystem.requireConfig(canEthId).cfg.valves[slot].also { valve ->

            alarmSystem.registerFlow<Int>(canEthId, can, valve.on.time.register, UPDATE_PERIOD).onEach {
                timeOn.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.on.time2.register, UPDATE_PERIOD).onEach {
                timeOnPre.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.on.lMode.register, UPDATE_PERIOD).onEach {
                modeOn.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Boolean>(canEthId, can, valve.on.lCtl.register, UPDATE_PERIOD).onEach {
                controlL1.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Float>(canEthId, can, valve.on.rValue.register, UPDATE_PERIOD).onEach {
                resistanceOn.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.on.delay.register, UPDATE_PERIOD).onEach {
                delayOn.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.off.time.register, UPDATE_PERIOD).onEach {
                timeOff.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.off.time2.register, UPDATE_PERIOD).onEach {
                timeOffPre.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.off.lMode.register, UPDATE_PERIOD).onEach {
                modeOff.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Boolean>(canEthId, can, valve.off.lCtl.register, UPDATE_PERIOD).onEach {
                controlL2.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Float>(canEthId, can, valve.off.rValue.register, UPDATE_PERIOD).onEach {
                resistanceOff.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.off.delay.register, UPDATE_PERIOD).onEach {
                delayOff.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Boolean>(canEthId, can, valve.rCtl.register, UPDATE_PERIOD).onEach {
                control.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.mode.register, UPDATE_PERIOD).onEach {
                mode.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.event.register, UPDATE_PERIOD).onEach {
                event.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<Int>(canEthId, can, valve.fireWorkTime.register, UPDATE_PERIOD).onEach {
                timeLimit.accept(it)
            }.launchIn(viewScope)

            // This is the same ctl register that onManualChecked writes, so the manual switch
            // follows the device after each read.
            alarmSystem.registerFlow<Boolean>(canEthId, can, alarmSystem.requireConfig(canEthId).ctl.valves[slot].on.register, UPDATE_PERIOD).onEach {
                manual.accept(it)
            }.launchIn(viewScope)
        }
    }

    /**
     * Reads the open/close inversion flag and the valve name, both kept per bind in viewScope.
     */
    private fun subscribeAdditionProperties() {
        alarmSystem.requireConfig(canEthId).cfg.valves[slot].apply {
            alarmSystem.registerFlow<Boolean>(canEthId, can, openCloseInvert.register, UPDATE_PERIOD).onEach {
                workMode.accept(it)
            }.launchIn(viewScope)

            alarmSystem.registerFlow<String>(canEthId, can, name.register, UPDATE_PERIOD).combine(
                alarmSystem.registerFlow<String>(canEthId, can, name.next.register, UPDATE_PERIOD)
            ) { fName, sName ->
                "$fName$sName".trim(0.toChar())
            }.onEach {
                nameRelay.accept(it)
            }.launchIn(viewScope)
        }
    }

    /**
     * The parameter is the state value, not the valve slot it shadows; values up to 5 are states,
     * and higher values are faults counted from 1, so 7 becomes showValveError(2).
     */
    private fun parseState(slot: Int) {
        valveState = slot
        if (valveState <= 5) {
            view?.showValveState(valveState)
        } else {
            view?.showValveError(valveState - 5)
        }
    }

    /**
     * event is the id to name; it appears in the dialog title and is passed to saveEventName.
     */
    private fun showEventNameDialog(event: Int) {
        if (isShowing) {
            return
        }
        val ctx = context ?: return

        // isShowing is reset when the dialog goes away, after a choice as after a cancel.
        isShowing = true
        // Only onDismiss clears isShowing, so the dialog must report its dismissal for any later
        // dialog to open.
        RequestBuilder.showNameDialog(
            context = ctx,
            title = ctx.getString(R.string.choose_event_name, event),
            maxLength = -1,
            onDismiss = {
                isShowing = false
            },
            listener = { name ->
                presenterScope.launch {
                    // A failed save leaves the name blank.
                    try {
                        saveEventName(event, name)
                    } catch (e: Exception) {
                        // write failures are ignored
                    }
                }
            }
        )
    }

    /**
     * Does not update the manual relay; the switch shows the new state after the ctl register is
     * read again.
     */
    fun onManualChecked(checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        val valves = config.ctl.valves[slot]
        alarmSystem.write(canEthId, can, valves.on, checked)
    }

    /**
     * Like onManualChecked, leaves the control relay to the next read of the rCtl register.
     */
    fun onControlChecked(checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        val valves = config.cfg.valves[slot]
        alarmSystem.write(canEthId, can, valves.rCtl, checked)
    }

    /**
     * Writes true to the valve's ctl reset register; no relay is changed.
     */
    fun resetFaults() = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.ctl.valves[slot].reset, true)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * The relay is updated only after the write returns, so a failed write keeps the old value on
     * screen and only logs; with no config, nothing is written.
     */
    fun onSetTime(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].on.time, newValue)
            timeOn.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun onSetTimePre(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].on.time2, newValue)
            timeOnPre.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun onSetL1Mode(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].on.lMode, newValue)
            modeOn.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * The controlL1 relay is not updated here; the checkbox follows the next read of lCtl.
     */
    fun onL1ControlClick(control: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].on.lCtl, control)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Same write-then-update order as onSetTime, for the on-side delay.
     */
    fun onSetDelay(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].on.delay, newValue)
            delayOn.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun onSetResistance(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].on.rValue, newValue)
            resistanceOn.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Off-side time, following the write-then-update order of the on-side setters.
     */
    fun offSetTime(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].off.time, newValue)
            timeOff.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun offSetTimePre(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].off.time2, newValue)
            timeOffPre.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Off-side L mode; modeOff is updated only after the write succeeds.
     */
    fun onSetL2Mode(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].off.lMode, newValue)
            modeOff.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * The controlL2 relay is not updated here; the checkbox follows the next read of the off-side
     * lCtl.
     */
    fun onL2ControlClick(control: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].off.lCtl, control)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun offSetDelay(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].off.delay, newValue)
            delayOff.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Off-side resistance, written as a Float like onSetResistance.
     */
    fun offSetResistance(newValue: Float) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].off.rValue, newValue)
            resistanceOff.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * splitName divides the text over the two name registers; the relay gets the unsplit input,
     * and if the second write fails after the first succeeded, the first register keeps its new
     * part while the relay stays unchanged.
     */
    fun setName(newName: String) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val (fName, sName) = splitName(newName)
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].name, fName)
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].name.next, sName)
            nameRelay.accept(newName)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Accepting the new id also starts a name lookup through the event subscription in
     * subscribeData.
     */
    fun setEvent(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].event, newValue)
            event.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setTimeLimit(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].fireWorkTime, newValue)
            timeLimit.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Only 1 counts as true; 0 or 2 both write false, which shows close_open.
     */
    fun setWorkMode(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].openCloseInvert, newValue == 1)
            workMode.accept(newValue == 1)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Each handler below changes one bit of the mode register at the position named in the
     * companion constants.
     */
    fun onFO(checked: Boolean) = setBit(ACTIVATION_FO, checked)

    fun onFE(checked: Boolean) = setBit(ACTIVATION_FE, checked)

    fun onEV(checked: Boolean) = setBit(ACTIVATION_EV, checked)

    fun onEFO(checked: Boolean) = setBit(ACTIVATION_EFO, checked)

    fun onEFE(checked: Boolean) = setBit(ACTIVATION_EFE, checked)

    fun onEO(checked: Boolean) = setBit(ACTIVATION_EO, checked)

    fun onEE(checked: Boolean) = setBit(ACTIVATION_EE, checked)

    fun onAndOwnFire2(checked: Boolean) = setBit(ACTIVATION_AOF2, checked)

    /**
     * The relay is updated before the write, so checkboxes change at once and keep the new value
     * even if the write fails; for a string ending "0001", onEV(true) sets reversed position 2 and
     * gives "...0101".
     */
    private fun setBit(bit: Int, checked: Boolean) = presenterScope.launch {
        val modeValue = mode.value
        if (modeValue == null) {
            return@launch
        }
        val bytes = modeValue.to32bitString().reversed().toCharArray()
        bytes[bit] = if (checked) '1' else '0'
        val newMode = bytes.joinToString(separator = "").reversed().to32bitInt()
        mode.accept(newMode)

        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            alarmSystem.write(canEthId, can, config.cfg.valves[slot].mode, mode.value)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }
}
