/*
 * Drives the settings and status screen for one radio sensor slot of the alarm system. Register
 * values for the slot are read from AlarmSystem as flows and pushed into Rx relays. Derived values
 * such as panel visibility, the state category and the event name are built from those relays,
 * then sent to the ISensorView bound in bind. User actions write single registers back, some of
 * them through RequestBuilder dialogs. Reaction edits and dialog results update the local relay at
 * once, so the screen reflects the change before the register flow reports it.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.module.rf.RFInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupListInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import com.valsavo.firealarmsystem.protocol.Constants
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * rfId is the zero-based slot index. Settings registers are addressed as base + rfId * 12 and
 * state registers as base + rfId * 8; for example, rfId 2 reads RF_TYPE + 24 and RF_STATE + 16,
 * and the view is shown slot 3.
 */
class SensorPresenter(
    internal val rfId: Int
) : BasePresenter<ISensorView>() {

    /**
     * canEthId and can are computed once from AfcEventBus.afcId at construction, and every read
     * and write below passes this pair, so an existing presenter keeps addressing the same device
     * even if afcId changes later.
     */
    internal val canEthId = AlarmSystem.stickFromComplexId(AfcEventBus.afcId)

    internal val can = AlarmSystem.afcFromComplexId(AfcEventBus.afcId)

    internal val alarmSystem: AlarmSystem by Di.inject()

    internal val rfGroupSettingsInteractor: RfGroupSettingsInteractor by Di.inject()

    internal val rfGroupListInteractor: RfGroupListInteractor by Di.inject()

    internal val eventInteractor: EventsInteractor = EventsInteractor()

    /**
     * Set while the event name dialog is open and cleared by its onDismiss, so repeated clicks
     * cannot stack dialogs.
     */
    private var isShowing = false

    // Время последнего ответа от пульта
    private var actionReceiveTime: Long = 0L

    /**
     * Each reaction flag is a distinct bit (1 through 256), so all nine share one RF_REACTION_MASK
     * register and are tested or changed with and/or masks.
     */
    companion object {
        private const val REACTION_F1 = 1
        private const val REACTION_F2 = 2
        private const val REACTION_TAMPER = 4
        private const val REACTION_TEST = 8
        private const val REACTION_BATTERY_MAIN = 16
        private const val REACTION_BATTERY_RESERVE = 32
        private const val REACTION_CAM_F1 = 64
        private const val REACTION_CAM_F2 = 128
        private const val REACTION_EVENT = 256

        private const val UPDATE_SETTINGS = 15 // sec
    }

    /**
     * Both stay -1 until their register first emits; RFAdapter.getState can therefore be called
     * with one of them still at -1 when the other arrives first.
     */
    private var stateRegister = -1

    private var errorRegister = -1

    /**
     * BehaviorRelays keep the latest value and replay it to each new subscriber, so a view bound
     * later immediately receives the current readings.
     */
    private val state = BehaviorRelay.create<State>()

    private val stateString = BehaviorRelay.create<String>()

    private val mainBattery = BehaviorRelay.create<Float>()

    private val reserveBattery = BehaviorRelay.create<Float>()

    private val mainBatteryError = BehaviorRelay.create<Boolean>()

    private val reserveBatteryError = BehaviorRelay.create<Boolean>()

    private val smokeCameraValue = BehaviorRelay.create<Int>()

    private val serial = BehaviorRelay.create<Int>()

    private val type = BehaviorRelay.create<Int>()

    /**
     * Null until the RF_GROUP register first emits; value 0 is treated as no group by
     * onOpenGroupSettings, other values are one-based group numbers.
     */
    internal val group = MutableStateFlow<Int?>(null)

    private val reaction = BehaviorRelay.create<Int>()

    private val event = BehaviorRelay.create<Int>()

    /**
     * The Boolean marks whether the name came from a click; only true opens the name dialog in
     * subscribeSettings, and every producer in this presenter sends false.
     */
    internal val eventName = BehaviorRelay.create<Pair<String, Boolean>>()

    private val camF1on = BehaviorRelay.create<Int>()

    private val camF1off = BehaviorRelay.create<Int>()

    private val camF2on = BehaviorRelay.create<Int>()

    private val camF2off = BehaviorRelay.create<Int>()

    private val name = BehaviorRelay.create<String>()

    private val diversion = BehaviorRelay.create<Boolean>()

    /**
     * Starts false so the loading indicator is off on the first bind.
     */
    private val loading = BehaviorRelay.createDefault(false)

    private val eventVisible = BehaviorRelay.create<Boolean>()

    private val fire1Visible = BehaviorRelay.create<Boolean>()

    private val fire2Visible = BehaviorRelay.create<Boolean>()

    var eventDisposable: Disposable? = null

    private var name1Register: String? = null
    private var name2Register: String? = null

    init {
        subscribeData()
    }

    /**
     * Runs from init, before any view is bound; these subscriptions go into
     * dataCompositeDisposable rather than the view-bound disposables and keep deriving values
     * between binds.
     */
    private fun subscribeData() {
        // Each event number from the RF_EVENT register is looked up through EventsInteractor; a
        // null event falls back to the unknown-event string, which needs context to be non-null at
        // that moment.
        event
            .subscribeOn(Schedulers.computation())
            .subscribe({ integer: Int ->

                eventInteractor.getEvent(integer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ event ->
                        eventName.accept(Pair(event?.text ?: context!!.getString(R.string.unknow_event), false))
                    }, { th ->
                        th.printStackTrace()
                    })

            }, { th ->
                Timber.w(th)
            })
            .addTo(dataCompositeDisposable)

        // The event settings are enabled only while the REACTION_EVENT bit (256) is set; for
        // example, mask 257 enables them and mask 1 disables them.
        reaction
            .subscribeOn(Schedulers.computation())
            .subscribe({ integer: Int ->

                eventVisible.accept(
                    (integer and REACTION_EVENT) != 0
                )

            }, { th ->
                Timber.w(th)
            })
            .addTo(dataCompositeDisposable)

        // combineLatest waits until both reaction and type have a value. F1 settings are shown
        // when the F1 bit is set and the type is not PGARD_3; with reaction 1 and type PGARD_3
        // they stay hidden.
        Observable
            .combineLatest(reaction, type, BiFunction<Int, Int, Boolean> { integer, type ->
                (integer and REACTION_F1) != 0
                        && type != RFInteractor.PGARD_3
            })
            .subscribe({ b: Boolean ->

                fire1Visible.accept(b)

            }, { th ->
                Timber.w(th)
            })
            .addTo(dataCompositeDisposable)

        // F2 settings need the F2 bit and a type other than PGARD_1, PGARD_2 and PGARD_3, so all
        // three of those types hide F2 even when bit 2 is set.
        Observable
            .combineLatest(reaction, type, BiFunction<Int, Int, Boolean> { integer, type ->
                (integer and REACTION_F2) != 0
                        && type != RFInteractor.PGARD_1
                        && type != RFInteractor.PGARD_2
                        && type != RFInteractor.PGARD_3
            })
            .subscribe({ b: Boolean ->

                fire2Visible.accept(b)

            }, { th ->
                Timber.w(th)
            })
            .addTo(dataCompositeDisposable)
    }

    /**
     * Each bind shows the one-based slot number and then adds a fresh set of view subscriptions,
     * which replay the cached relay values to the new view.
     */
    override fun bind(view: ISensorView) {
        super.bind(view)
        view.showSlot(rfId + 1)
        subscribeView()
    }

    /**
     * Register flows are started first (settings, then state), and the relay-to-view wiring
     * follows; because the relays replay, the order only affects which values arrive first.
     */
    private fun subscribeView() {
        subscribePreferences()
        subscribeStates()
        subscribeParams()
        subscribeSettings()
        subscribeReactions()
        subscribeLoading()
    }

    /**
     * distinctUntilChanged stops repeated true or false values from toggling the indicator again.
     */
    private fun subscribeLoading() {
        loading
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b: Boolean ->

                view?.showLoading(b)

            }, { th ->
                Timber.w(th)
            })
            .addTo(viewCompositeDisposable)
    }

    /**
     * Each checkbox mirrors one bit of the mask; for example, a mask of 20 (4 + 16) checks tamper
     * and main battery and clears the other seven.
     */
    private fun subscribeReactions() {
        reaction.addMain {

            view?.reactionF1((it and REACTION_F1) != 0)

            view?.reactionF2((it and REACTION_F2) != 0)

            view?.reactionTamper((it and REACTION_TAMPER) != 0)

            view?.reactionTest((it and REACTION_TEST) != 0)

            view?.reactionMain((it and REACTION_BATTERY_MAIN) != 0)

            view?.reactionReserve((it and REACTION_BATTERY_RESERVE) != 0)

            view?.reactionCamF1((it and REACTION_CAM_F1) != 0)

            view?.reactionCamF2((it and REACTION_CAM_F2) != 0)

            view?.reactionEvent((it and REACTION_EVENT) != 0)

        }
    }

    private fun subscribeSettings() {
        serial.addMain { view?.showSerial(it) }

        type.addMain { view?.showType(RFInteractor.typeText(it, context!!)) }

        eventName.addMain {

            val name = it.first
            val fromClick = it.second

            view?.showEvent(name)

            // Only a name flagged as coming from a click opens the dialog, using the current event
            // number.
            if (fromClick) {
                showEventNameDialog(event.value)
            }
        }

        name.addMain { view?.showName(it) }

        diversion.addMain { view?.showDiversion(it) }

        camF1on.addMain { view?.showCamF1On(it) }
        camF1off.addMain { view?.showCamF1Off(it) }

        camF2on.addMain { view?.showCamF2On(it) }
        camF2off.addMain { view?.showCamF2Off(it) }

        eventVisible.addMain { view?.enableEventSettings(it) }

        fire1Visible.addMain { view?.enableFire1Settings(it) }
        fire2Visible.addMain { view?.enableFire2Settings(it) }
    }

    // выбор имени события
    private fun showEventNameDialog(event: Int) {

        // A second request while the dialog is open is ignored.
        if (isShowing) {
            return
        }

        // With no context attached, nothing is shown and isShowing stays false.
        context?.let { context ->

            isShowing = true

            // reg is -1 here, and the chosen name is sent back with fromClick false so that
            // updating the label does not open the dialog again.
            RequestBuilder.showNameDialog(context,
                context.getString(R.string.choose_event_name, event),
                reg = -1,
                onDismiss = { isShowing = false },
                callback = { eventName.accept(Pair(it, false)) }
            )

        }
    }


    private fun subscribeParams() {
        // подключение к параметрам

        state.addMain { view?.setState(it) }

        stateString.addMain { view?.setStateString(it) }

        mainBattery.addMain { view?.showMainBattery(it) }

        mainBatteryError.addMain { view?.showMainBatteryError(it) }

        reserveBattery.addMain { view?.showReserveBattery(it) }

        reserveBatteryError.addMain { view?.showReserveBatteryError(it) }

        reserveBatteryError.addMain { view?.showReserveBatteryError(it) }

        // For PGARD_1, PGARD_2 and PGARD_3 only the upper 16 bits of RF_VALUE are shown, for
        // example 0x00050000 shows 5; other types show the raw value.
        Observable
            .combineLatest(type, smokeCameraValue, BiFunction { type: Int, smokeCameraValue: Int ->

                if (type != RFInteractor.PGARD_1
                    && type != RFInteractor.PGARD_2
                    && type != RFInteractor.PGARD_3
                ) {

                    smokeCameraValue

                } else {

                    smokeCameraValue shr 16

                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showSmokeCameraValue(it) }, { th -> Timber.w(th) })
            .addTo(viewCompositeDisposable)

        // Группа
        group
            .map { it?.toString().orEmpty() }
            .onEach {
                // A null group is shown as an empty string instead of a number.
                view?.showGroup(it)
            }
            .launchIn(viewScope)

    }

    private fun subscribePreferences() {
        // подключение к настройкам

        val id = rfId * 12

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegSettings.RF_ID + id)
            .onEach { serial.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegSettings.RF_TYPE + id)
            .onEach { type.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Boolean>(canEthId, can, Constants.RegSettings.RF_TIME_OFF + id)
            .onEach { diversion.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegSettings.RF_GROUP + id)
            .onEach { group.value = it }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegSettings.RF_REACTION_MASK + id)
            .onEach { reaction.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(
                canEthId,
                can,
                Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_ON + id
            )
            .onEach { camF1on.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(
                canEthId,
                can,
                Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_OFF + id
            )
            .onEach { camF1off.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(
                canEthId,
                can,
                Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_ON + id
            )
            .onEach { camF2on.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(
                canEthId,
                can,
                Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_OFF + id
            )
            .onEach { camF2off.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegSettings.RF_EVENT + id)
            .onEach { event.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegSettings.RF_EVENT + id)
            .onEach { event.accept(it) }
            .launchIn(viewScope)

        // The device name is stored across two string registers.
        val part1 = alarmSystem
            .registerFlow<String>(canEthId, can, Constants.RegSettings.RF_NAME_PART1 + id)

        val part2 = alarmSystem
            .registerFlow<String>(canEthId, can, Constants.RegSettings.RF_NAME_PART2 + id)

        // combine emits only after both parts have produced a value, then re-emits the
        // concatenation whenever either part changes.
        part1
            .combine(part2) { part1, part2 ->
                "$part1$part2"
            }
            .onEach {
                name.accept(it)
            }
            .launchIn(viewScope)
    }

    private fun subscribeStates() {
        // подключение к состоянию

        val id = rfId * 8

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegState.RF_LAST_ACTION + id)
            .onEach {
                // Only the local arrival time is recorded; the register value itself is not used.
                actionReceiveTime = System.currentTimeMillis()
            }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Float>(canEthId, can, Constants.RegState.RF_BATTERY_MAIN + id)
            .onEach { mainBattery.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Boolean>(canEthId, can, Constants.RegState.RF_BATTERY_MAIN_ERROR + id)
            .onEach { mainBatteryError.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Float>(canEthId, can, Constants.RegState.RF_BATTERY_RESERVE + id)
            .onEach { reserveBattery.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Boolean>(canEthId, can, Constants.RegState.RF_BATTERY_RESERVE_ERROR + id)
            .onEach { reserveBatteryError.accept(it) }
            .launchIn(viewScope)

        // The raw state is stored first so that the RF_ERROR handler can combine it with the
        // latest error code.
        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegState.RF_STATE + id)
            .onEach {

                stateRegister = it

                // The text comes from RFAdapter using the latest error code and type; when it
                // returns null, neither the text nor the state category is updated.
                val state = RFAdapter.getState(stateRegister, errorRegister, type.value)
                if (state != null) {

                    stateString.accept(state)

                    // States 0, 1, 4 and 5 map to Off, 2 and 3 to Fire, and any other value,
                    // including an unexpected 7, maps to Fault.
                    this.state.accept(
                        when (stateRegister) {

                            0, 1 -> State.Off
                            2, 3 -> State.Fire
                            4, 5 -> State.Off
                            else -> State.Fault

                        }
                    )

                }
            }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegState.RF_VALUE + id)
            .onEach { smokeCameraValue.accept(it) }
            .launchIn(viewScope)

        alarmSystem
            .registerFlow<Int>(canEthId, can, Constants.RegState.RF_ERROR + id)
            .onEach {

                errorRegister = it

                // A nonzero error forces Fault and refreshes the text. A zero error changes
                // nothing here, so the displayed state recovers only on the next RF_STATE
                // emission.
                if (errorRegister != 0) {

                    state.accept(State.Fault)

                    val state = RFAdapter.getState(stateRegister, errorRegister, type.value)
                    if (state != null) {
                        stateString.accept(state)
                    }

                }
            }
            .launchIn(viewScope)
    }

    // выбрать группу
    fun pickGroup() = presenterScope.launch {
        // The picker returns a zero-based index, and the register stores it plus one; for example,
        // picking index 2 writes 3. Loading is shown until writePreference reports success or
        // failure.
        rfGroupSettingsInteractor.openTypePicker(
            context!!,
            type.value,
            group.value,
            listOf(),
            onPick = {

                loading.accept(true)

                val group = it + 1

                alarmSystem
                    .writePreference(
                        canEthId,
                        can,
                        Constants.RegSettings.RF_GROUP + rfId * 12,
                        group,
                        onSuccess = {
                            this@SensorPresenter.group.value = it
                            loading.accept(false)
                        }, onFail = {
                            loading.accept(false)
                        }
                    )

            }
        )
    }

    // открыть настройки группы
    fun onOpenGroupSettings() {
        val group = group.value

        // 0 and null mean no group, so nothing opens; group 3 opens the settings for index 2.
        if (group != null && group != 0) {
            NavigationBus.openRfGroup(group - 1)
        }
    }

    // изменить событие
    fun onEventClick() {

        // The number dialog offers 0 to 128 for this slot's RF_EVENT register. On success the
        // event relay is updated, which triggers a fresh name lookup in subscribeData. A null
        // context throws here.
        RequestBuilder.showNumberDialog(context!!,
            R.string.device_event,
            event.value.toString(),
            event.value,
            0f, 128f, true,
            reg = Constants.RegSettings.RF_EVENT + rfId * 12,
            onSuccess = { event.accept(it.toInt()) }
        )

    }

    // изменить имя устройства
    fun onNameClick() {

        // The dialog is given the first name register of the slot and the current name, or an
        // empty string if none has arrived yet. On callback the name relay is updated and both
        // cached name parts are cleared.
        RequestBuilder.showNameDialog(
            context!!,
            reg = Constants.RegSettings.RF_NAME_PART1 + rfId * 12,
            name = name.value ?: "",
            callback = {
                name.accept(it)
                name1Register = null
                name2Register = null
            })

    }

    // записать флаг RF_TIME_OFF
    fun onDiversionClick(checked: Boolean) = presenterScope.launch {

        // The diversion relay is not changed here; the switch state shown comes only from the
        // RF_TIME_OFF register flow.
        alarmSystem
            .write(canEthId,
                can,
                Constants.RegSettings.RF_TIME_OFF + rfId * 12,
                checked)
    }

    // изменить F1 камеры
    fun onCameraFire1OnClick() {
        // The four camera handlers differ only in title, base register and target relay.
        showDialog(R.string.f1_level_on, Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_ON, camF1on)
    }

    // изменить F1 камеры
    fun onCameraFire1OffClick() {
        showDialog(
            R.string.f1_level_off,
            Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_OFF,
            camF1off
        )
    }

    // изменить F2 камеры
    fun onCameraFire2OnClick() {
        showDialog(R.string.f2_level_on, Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_ON, camF2on)
    }

    // изменить F2 камеры
    fun onCameraFire2OffClick() {
        showDialog(
            R.string.f2_level_off,
            Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_OFF,
            camF2off
        )
    }

    /**
     * Camera thresholds are edited in the range 0 to 2047 with the signed flag set. The base
     * register is shifted by the slot offset, and on success the given relay is updated so the
     * view shows the new value.
     */
    private fun showDialog(res: Int, reg: Int, relay: BehaviorRelay<Int>) {
        RequestBuilder.showNumberDialog(
            context!!,
            res,
            relay.value.toString(),
            relay.value,
            min = 0f,
            max = 2047f,
            signed = true,
            reg = reg + rfId * 12,
            onSuccess = { relay.accept(it.toInt()) })

    }

    // изменить режим сработки пожара F1
    fun onReactionF1Click(checked: Boolean) = setReaction(REACTION_F1, checked)

    // изменить режим сработки пожара F2
    fun onReactionF2Click(checked: Boolean) = setReaction(REACTION_F2, checked)

    // изменить режим сработки пожара вскрытия
    fun onReactionTamperClick(checked: Boolean) = setReaction(REACTION_TAMPER, checked)

    // изменить режим сработки пожара тестирования
    fun onReactionTestClick(checked: Boolean) = setReaction(REACTION_TEST, checked)

    // изменить режим сработки пожара разрядки основной батареи
    fun onReactionMainClick(checked: Boolean) = setReaction(REACTION_BATTERY_MAIN, checked)

    // изменить режим сработки пожара разрядки резервной батареи
    fun onReactionReserveClick(checked: Boolean) = setReaction(REACTION_BATTERY_RESERVE, checked)

    // изменить режим сработки пожара F1 камеры
    fun onReactionF1CameraClick(checked: Boolean) = setReaction(REACTION_CAM_F1, checked)

    // изменить режим сработки пожара F2 камеры
    fun onReactionF2CameraClick(checked: Boolean) = setReaction(REACTION_CAM_F2, checked)

    // изменить режим сработки пожара сработки события
    fun onReactionEventClick(checked: Boolean) = setReaction(REACTION_EVENT, checked)

    /**
     * A missing mask is treated as 0, so the first edit starts from a clear mask.
     */
    private fun setReaction(mask: Int, check: Boolean) = presenterScope.launch {
        val old = this@SensorPresenter.reaction.value ?: 0

        // Clears the bit and then sets it if checked; for example, old 5 with mask 2 checked gives
        // 7, and old 7 with mask 4 unchecked gives 3. The other bits are kept.
        val new = (old and mask.inv()) or (if (check) mask else 0)

        // optimistic update
        reaction.accept(new)

        alarmSystem
            .write(
                canEthId,
                can,
                Constants.RegSettings.RF_REACTION_MASK + rfId * 12,
                new
            )

    }

    // удалить устройство
    fun deleteSensor() {

        // Asks for confirmation with value 0 for the RF_ID register of this slot; the callback
        // here does nothing further.
        RequestBuilder.showConfirmDialog(
            context!!, R.string.delete_device,
            reg = Constants.RegSettings.RF_ID + rfId * 12,
            value = 0,
            callback = {}
        )

    }

}
