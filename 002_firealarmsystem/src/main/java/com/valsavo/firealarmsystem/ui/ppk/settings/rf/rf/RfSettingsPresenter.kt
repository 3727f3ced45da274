/*
 * Presents and edits the settings of one radio device, picked by the slot index rfId on the
 * controller that AfcEventBus.afcId points to. Register flows from AlarmSystem push values into
 * BehaviorRelays and one MutableStateFlow, and those holders drive the view. Values such as the
 * visibility of the fire and event sections and the state text are derived from the same holders.
 * Most setters write a register first and update the matching holder only if the write does not
 * throw, so the view shows the new value before the next register emission. Work started in init
 * uses presenterScope and dataCompositeDisposable, while each bind adds work to viewScope and
 * viewCompositeDisposable.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.RfGroup
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.rf.RFInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupListInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import com.valsavo.firealarmsystem.module.rf.power.RfPower
import com.valsavo.firealarmsystem.module.rf.power.RfPowerInteractor
import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateInteractor
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.protocol.register.RadioConfig
import com.valsavo.firealarmsystem.protocol.register.getNext
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter
import com.valsavo.firealarmsystem.ui.listDialog
import com.valsavo.firealarmsystem.utils.splitName
import com.valsavo.firealarmsystem.utils.stringOf
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * rfId is a zero-based index into both config.cfg.rf.dev and config.inf.rf.dev. The user sees it
 * as rfId + 1.
 */
class RfSettingsPresenter(
    private val rfId: Int,
) : BasePresenter<IRfSettingsView>() {

    /**
     * The REACTION_ constants are single bits of the device's reaction mask register, one bit per
     * reaction flag. For example, a mask of 0x111 means F1, main battery and event are on.
     * REACTION_EVENT is bit 8, so the mask needs more than one byte.
     */
    companion object {
        private const val REACTION_F1 = 0x01
        private const val REACTION_F2 = 0x02
        private const val REACTION_TAMPER = 0x04
        private const val REACTION_TEST = 0x08
        private const val REACTION_BATTERY_MAIN = 0x10
        private const val REACTION_BATTERY_RESERVE = 0x20
        private const val REACTION_CAM_F1 = 0x40
        private const val REACTION_CAM_F2 = 0x80
        private const val REACTION_EVENT = 0x100
        private const val UPDATE_SETTINGS = 15
    }

    /**
     * Both ids are taken from AfcEventBus.afcId once, at construction, and every register access
     * in this presenter uses them for its whole lifetime.
     */
    private val canEthId = AlarmSystem.stickFromComplexId(AfcEventBus.afcId)
    private val can = AlarmSystem.afcFromComplexId(AfcEventBus.afcId)

    private val alarmSystem: AlarmSystem by Di.inject()
    private val eventInteractor: NewEventsInteractor by Di.inject()
    private val rfGroupSettingsInteractor: RfGroupSettingsInteractor by Di.inject()
    private val rfGroupListInteractor: RfGroupListInteractor by Di.inject()
    private val rfStateInteractor: RfStateInteractor by Di.inject()
    private val rfPowerInteractor: RfPowerInteractor by Di.inject()

    /**
     * These hold the last status and fault register values, and stay -1 until the first emission.
     * Each of the two flows reads the other's latest value when it builds the state text.
     */
    private var stateRegister: Int = -1
    private var errorRegister: Int = -1

    private val state = BehaviorRelay.create<State>()
    private val stateString = BehaviorRelay.create<String>()
    private val smokeCameraValue = BehaviorRelay.create<Int>()

    private val serial = BehaviorRelay.create<Int>()
    private val type = BehaviorRelay.create<Int>()
    /**
     * The value is null until the group register emits. A value of 0 means no group, and n means
     * the group whose slot is n - 1.
     */
    private val group = MutableStateFlow<Int?>(null)
    private val reaction = BehaviorRelay.create<Int>()

    private val event = BehaviorRelay.create<Int>()
    /**
     * The pair holds the resolved event name and a flag. When the flag is true, the subscriber
     * added on bind opens the rename dialog for the current event.
     */
    private val eventName = BehaviorRelay.create<Pair<String, Boolean>>()
    private var eventDisposable: Disposable? = null

    private val camF1on = BehaviorRelay.create<Int>()
    private val camF1off = BehaviorRelay.create<Int>()
    private val camF2on = BehaviorRelay.create<Int>()
    private val camF2off = BehaviorRelay.create<Int>()

    private val name = BehaviorRelay.create<String>()
    private val diversion = BehaviorRelay.create<Boolean>()
    private val loading = BehaviorRelay.createDefault<Boolean>(false)
    private val eventVisible = BehaviorRelay.create<Boolean>()
    private val fire1Visible = BehaviorRelay.create<Boolean>()
    private val fire2Visible = BehaviorRelay.create<Boolean>()

    private val xState = BehaviorRelay.create<List<RfState>>()

    private val power = BehaviorRelay.create<RfPower>()

    /**
     * Set to the wall-clock time in milliseconds of the latest emission of the device's time
     * register.
     */
    private var actionReceiveTime: Long = 0

    /**
     * Runs once per presenter instance. Its subscriptions do not depend on bind, so the derived
     * relays keep updating while no view is attached.
     */
    init {
        subscribeData()
    }

    private fun subscribeData() {
        event
            .subscribeOn(Schedulers.computation())
            .subscribe({
                eventDisposable?.dispose()
                // Event register 0 means no event; a value n > 0 refers to event list entry n - 1.
                // For example, register value 5 looks up name index 4, and a null lookup result is
                // shown as an empty string.
                if (it != 0) {
                    presenterScope.launch {
                        eventName.accept((eventInteractor.eventName(canEthId, can, it - 1) ?: "") to false)
                    }
                } else {
                    eventName.accept(FireTabApp.context.getString(R.string.not_set) to false)
                }
            }, {

            }).addTo(dataCompositeDisposable)
        reaction
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // For example, a mask of 0x101 enables the event settings and 0x001 disables them.
                eventVisible.accept(it and REACTION_EVENT != 0)
            }, {

            }).addTo(dataCompositeDisposable)
        // combineLatest emits only after both reaction and type have a value. Fire 1 settings are
        // enabled when the F1 bit or the camera F1 bit is set, or when the type is one of the
        // listed types, whatever the mask. For example, mask 0x40 enables them for any type.
        Observable
            .combineLatest<Int, Int, Boolean>(reaction, type,
                BiFunction { reaction, type ->
                    if (reaction and REACTION_F1 != 0) {
                        return@BiFunction true
                    }
                    if (reaction and REACTION_CAM_F1 != 0) {
                        return@BiFunction true
                    }
                    return@BiFunction when (type) {
                        RadioConfig.DevType.ALARM_BELL.value -> true
                        RadioConfig.DevType.STROBE.value -> true
                        RadioConfig.DevType.SIREN_ATLAS.value -> true
                        RadioConfig.DevType.SIREN_STENTOR.value -> true
                        RadioConfig.DevType.SIREN_ECHO.value -> true
                        RadioConfig.DevType.SIREN_MAXI.value -> true
                        RadioConfig.DevType.SIREN_JET.value -> true
                        RadioConfig.DevType.SIREN_FIRE4.value -> true
                        RadioConfig.DevType.V3_PER.value -> true
                        RadioConfig.DevType.SIREN_SPICA.value -> true
                        else -> false
                    }
                })
            .subscribe({
                fire1Visible.accept(it)
            }, {

            }).addTo(dataCompositeDisposable)
        // Works like the fire 1 rule, with the F2 bits and a shorter type list. For example, a
        // STROBE device with mask 0 gets fire 1 settings but not fire 2.
        Observable
            .combineLatest<Int, Int, Boolean>(reaction, type,
                BiFunction { reaction, type ->
                    if (reaction and REACTION_F2 != 0) {
                        return@BiFunction true
                    }
                    if (reaction and REACTION_CAM_F2 != 0) {
                        return@BiFunction true
                    }
                    return@BiFunction when (type) {
                        RadioConfig.DevType.SIREN_STENTOR.value -> true
                        RadioConfig.DevType.SIREN_ECHO.value -> true
                        RadioConfig.DevType.SIREN_MAXI.value -> true
                        RadioConfig.DevType.SIREN_FIRE4.value -> true
                        RadioConfig.DevType.SIREN_SPICA.value -> true
                        else -> false
                    }
                })
            .subscribe({
                fire2Visible.accept(it)
            }, {

            }).addTo(dataCompositeDisposable)
        // Collected on presenterScope rather than viewScope, so xState keeps the latest list
        // between binds and replays it when a view subscribes.
        rfStateInteractor
            .getState(canEthId, can, rfId)
            .onEach { xState.accept(it) }
            .launchIn(presenterScope)
    }

    /**
     * Every bind adds fresh view subscriptions. Because the holders are BehaviorRelays or a
     * StateFlow, a new view gets the latest known values at once.
     */
    override fun bind(view: IRfSettingsView) {
        super.bind(view)
        view.showSlot(rfId + 1)
        subscribeView()
    }

    private fun subscribeView() {
        subscribePreferences()
        subscribeStates()
        subscribeParams()
        subscribeSettings()
        subscribeReactions()
        subscribeLoading()
    }

    private fun subscribeLoading() {
        loading
            .distinct()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showLoading(it)
            }, {

            }).addTo(viewCompositeDisposable)
    }

    private fun subscribeReactions() {
        // Each bit drives one toggle. For example, a mask of 0x13 checks F1, F2 and main battery
        // and clears the rest.
        reaction.addMain {
            view?.reactionF1(it and REACTION_F1 != 0)
            view?.reactionF2(it and REACTION_F2 != 0)
            view?.reactionTamper(it and REACTION_TAMPER != 0)
            view?.reactionTest(it and REACTION_TEST != 0)
            view?.reactionMain(it and REACTION_BATTERY_MAIN != 0)
            view?.reactionReserve(it and REACTION_BATTERY_RESERVE != 0)
            view?.reactionCamF1(it and REACTION_CAM_F1 != 0)
            view?.reactionCamF2(it and REACTION_CAM_F2 != 0)
            view?.reactionEvent(it and REACTION_EVENT != 0)
        }
    }

    private fun subscribeSettings() {
        serial.addMain {
            view?.showSerial(it)
        }
        type.addMain {
            // The context must be present here, otherwise the non-null assertion throws.
            view?.showType(RFInteractor.typeText(it, context!!))
        }
        eventName.addMain {
            // Opening the dialog needs the event relay to hold a value, because event.value is
            // asserted non-null.
            if (it.second) {
                showEventNameDialog(event.value!!)
            }
        }
        // Pairs the resolved name with the raw event number. It emits once both have a value and
        // again whenever either changes, and LATEST backpressure keeps only the newest pair if the
        // main thread falls behind.
        Flowable
            .combineLatest(
                event.toFlowable(BackpressureStrategy.LATEST),
                eventName.toFlowable(BackpressureStrategy.LATEST)
            ) { n, e ->
                RfEventUi(e.first, n)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showEvent(it)
            }, {

            }).addTo(viewCompositeDisposable)
        name.addMain {
            view?.showName(it)
        }
        diversion.addMain {
            view?.showDiversion(it)
        }
        camF1on.addMain {
            view?.showCamF1On(it)
        }
        camF1off.addMain {
            view?.showCamF1Off(it)
        }
        camF2on.addMain {
            view?.showCamF2On(it)
        }
        camF2off.addMain {
            view?.showCamF2Off(it)
        }
        eventVisible.addMain {
            view?.enableEventSettings(it)
        }
        fire1Visible.addMain {
            view?.enableFire1Settings(it)
        }
        fire2Visible.addMain {
            view?.enableFire2Settings(it)
        }
        xState.addMain {
            view?.setXState(it)
        }
        power.addMain {
            view?.showPower(it)
        }
    }

    /**
     * Keeps a second name dialog from opening while one is shown. onDismiss resets it.
     */
    private var isShowing = false

    /**
     * The event is one-based, so it must be at least 1: both the name register lookup and
     * eventInteractor.setName use event - 1. requireConfig needs the controller's config to be
     * loaded.
     */
    private fun showEventNameDialog(event: Int) {
        if (isShowing) return
        val context = context ?: return
        isShowing = true
        RequestBuilder.showNameDialog(
            context = context,
            title = context.getString(R.string.choose_event_name, event),
            id = AfcEventBus.afcId,
            register = alarmSystem.requireConfig(canEthId).cfg.evtList.name[event - 1]!!.register,
            onDismiss = { isShowing = false },
            listener = { presenterScope.launch { eventInteractor.setName(canEthId, event - 1, it) } }
        )
    }

    private fun subscribeParams() {
        state.addMain {
            view?.setState(it)
        }
        stateString.addMain {
            view?.setStateString(it)
        }
        // Only device type 2 reports a smoke camera value, others show -1
        Observable.combineLatest(type, smokeCameraValue,
            BiFunction<Int, Int, Int> { type, value ->
                if (type != 2) return@BiFunction -1
                return@BiFunction value
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showSmokeCameraValue(it)
            }, {

            }).addTo(viewCompositeDisposable)
        // Maps the stored value to a label. Null or 0 shows not_set; a value of 3, for example,
        // looks for the group with slot 2 and falls back to the text "3" if the list is null or
        // has no such slot.
        group
            .map { group ->
                if (group == null || group == 0) return@map stringOf(R.string.not_set)
                rfGroupListInteractor
                    .readRfGroups(canEthId, can)
                    ?.firstOrNull { it.slot == group - 1 }
                    ?.getName() ?: group.toString()
            }
            .onEach {
                view?.showGroup(it)
            }.launchIn(viewScope)
    }

    // Each register is polled periodically while the view is bound
    private fun subscribePreferences() {
        // Without a config, no settings register flows start, and the view gets only what the
        // relays already hold.
        val config = alarmSystem.getConfig(canEthId) ?: return
        val dev = config.cfg.rf.dev[rfId]
        // Each catch below logs the error. By Flow rules the flow then completes, so that field
        // stops updating until the next bind starts a new flow.
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.serial.register)
            .onEach {
                serial.accept(it)
            }
            .catch { Timber.w(it) }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.devType.register)
            .onEach {
                type.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Boolean>(canEthId, can, dev.disabled.register)
            .onEach {
                diversion.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.group.register)
            .onEach {
                group.value = it
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.reactionMask.register)
            .onEach {
                reaction.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.fire1On.register)
            .onEach {
                camF1on.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.fire1Off.register)
            .onEach {
                camF1off.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.fire2On.register)
            .onEach {
                camF2on.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.fire2Off.register)
            .onEach {
                camF2off.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, dev.evt.register)
            .onEach {
                event.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        // combine emits only after both halves have emitted, and again on any later change of
        // either one. For example, "Hall " and "east" give "Hall east".
        val nameFlow = alarmSystem
            .registerFlow<String>(canEthId, can, dev.name.register)
        val nameFlow2 = alarmSystem
            .registerFlow<String>(canEthId, can, dev.name.getNext().register)
        // The name is stored in two consecutive registers
        combine(nameFlow, nameFlow2) { n1, n2 ->
                "$n1$n2"
            }
            .onEach {
                name.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
    }

    private fun subscribeStates() {
        // The settings come from config.cfg, while the live status registers come from config.inf
        // for the same rfId.
        val config = alarmSystem.getConfig(canEthId) ?: return
        val state = config.inf.rf.dev[rfId]
        alarmSystem
            .registerFlow<Int>(canEthId, can, state.time.register)
            .onEach {
                actionReceiveTime = System.currentTimeMillis()
            }
            .catch { Timber.w(it) }
            .launchIn(viewScope)
        rfPowerInteractor
            .getRfPower(canEthId, can, rfId)
            .onEach {
                power.accept(it)
            }.catch {
                Timber.w(it)
            }.launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, state.status.register)
            .onEach {
                stateRegister = it
                // stateRegister is stored before the text lookup. If RFAdapter.getState returns
                // null, neither the text nor the State is updated. type.value is null until the
                // type register has emitted.
                val text = RFAdapter.getState(stateRegister, errorRegister, type.value) ?: return@onEach
                stateString.accept(text)
                // For example, status 3 maps to Fire, status 5 to Off and status 7 to Fault.
                this.state.accept(
                    when (stateRegister) {
                        0, 1 -> State.Off
                        2, 3 -> State.Fire
                        4, 5 -> State.Off
                        else -> State.Fault
                    }
                )
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, state.value.register)
            .onEach {
                smokeCameraValue.accept(it)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
        alarmSystem
            .registerFlow<Int>(canEthId, can, state.fault.register)
            .onEach {
                // A nonzero fault forces Fault even when the status maps to Off or Fire. A zero
                // fault returns at once and leaves the State and text as the status flow last set
                // them, until the next status emission recomputes them.
                errorRegister = it
                if (errorRegister != 0) {
                    this.state.accept(State.Fault)
                } else {
                    return@onEach
                }
                val text = RFAdapter.getState(stateRegister, errorRegister, type.value) ?: return@onEach
                stateString.accept(text)
            }
            .catch {
                Timber.w(it)
            }
            .launchIn(viewScope)
    }

    /**
     * Reads the group list, shifts each slot up by one and puts a not_set entry first. A list
     * index of 0 stands for no group, matching how the group value is read elsewhere.
     */
    fun pickGroup() = presenterScope.launch {
        val groups = rfGroupListInteractor.readRfGroups(canEthId, can) ?: return@launch
        val data = groups
            .map {
                it.copy(slot = it.slot + 1)
            }
            .toMutableList()
        data.add(0, RfGroup(0, stringOf(R.string.not_set), ""))
        // The chosen list index goes straight to modifyRfGroup, so picking the first entry writes
        // 0.
        context?.listDialog(stringOf(R.string.group_select), data.map { it.getName() }) {
            val index = it
            // group.value is set only after modifyRfGroup returns, and that refreshes the group
            // label through the group flow.
            presenterScope.launch { rfGroupSettingsInteractor.modifyRfGroup(
                canEthId,
                can,
                rfId,
                index
            ); group.value = index }
        }
    }

    /**
     * For null or 0 there is nothing to open. Otherwise the stored one-based value is turned back
     * into the slot index.
     */
    fun onOpenGroupSettings() {
        val group = group.value
        if (group == null || group == 0) return
        NavigationBus.openRfGroup(
            n = group - 1
        )
    }

    /**
     * If there is no config, nothing is written. If the write throws, the error is logged and the
     * relay keeps its old value.
     */
    fun setEvent(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.evt, newValue)
            event.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * splitName gives two parts, written to the name register and the one after it. If the second
     * write throws, the first has already gone out and the relay is not updated.
     */
    fun setName(newName: String) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            val (a, b) = splitName(newName)
            alarmSystem.write(canEthId, can, def.name, a)
            alarmSystem.write(canEthId, can, def.name.getNext(), b)
            name.accept(newName)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * The diversion relay is not updated here; it changes only when the disabled register flow
     * emits.
     */
    fun onDiversionClick(checked: Boolean) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.disabled, checked)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setF1OnLevel(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.fire1On, newValue)
            camF1on.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setF1OffLevel(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.fire1Off, newValue)
            camF1off.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setF2OnLevel(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.fire2On, newValue)
            camF2on.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setF2OffLevel(newValue: Int) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.fire2Off, newValue)
            camF2off.accept(newValue)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Every reaction handler passes its single bit to setReaction, which sets or clears only that
     * bit.
     */
    fun onReactionF1Click(checked: Boolean) = setReaction(REACTION_F1, checked)

    fun onReactionF2Click(checked: Boolean) = setReaction(REACTION_F2, checked)

    fun onReactionTamperClick(checked: Boolean) = setReaction(REACTION_TAMPER, checked)

    fun onReactionTestClick(checked: Boolean) = setReaction(REACTION_TEST, checked)

    fun onReactionMainClick(checked: Boolean) = setReaction(REACTION_BATTERY_MAIN, checked)

    fun onReactionReserveClick(checked: Boolean) = setReaction(REACTION_BATTERY_RESERVE, checked)

    fun onReactionF1CameraClick(checked: Boolean) = setReaction(REACTION_CAM_F1, checked)

    fun onReactionF2CameraClick(checked: Boolean) = setReaction(REACTION_CAM_F2, checked)

    fun onReactionEventClick(checked: Boolean) = setReaction(REACTION_EVENT, checked)

    private fun setReaction(mask: Int, check: Boolean) = presenterScope.launch {
        // This is a read-modify-write on the relay's last value, and an empty relay counts as 0.
        // For example, 0x13 with TAMPER checked gives 0x17, and 0x13 with F1 unchecked gives 0x12.
        val newVal = ((reaction.value ?: 0) and mask.inv()) or (if (check) mask else 0)
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.reactionMask, newVal)
            reaction.accept(newVal)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * Writes 0 to the device's serial register. Navigation back happens only if that write does
     * not throw.
     */
    fun delete() = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val def = config.cfg.rf.dev[rfId]
            alarmSystem.write(canEthId, can, def.serial, 0)
            NavigationBus.backPressed()
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }
}
