/*
 * Presents the RF settings of the device identified by AfcEventBus.afcId: channel number, receive
 * timeout, control event, maximum and a 64-bit control-device mask. Register flows from
 * AlarmSystem feed BehaviorRelays. Pipelines started in init combine those relays: the two mask
 * halves into one Long, the event number into a name, and the RF list plus the mask into
 * selectable rows. bind forwards the relays to the view. Each setter writes a register first and
 * only then pushes the new value into its relay. The mask dialog opens when onMaskClick raises
 * loadAllRf while an RF list exists, and each toggle writes both 32-bit halves back.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.entities.RF
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.rf.RFInteractor
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Relay pipelines are built in init and kept in dataCompositeDisposable, so they outlive view
 * binds. View-facing subscriptions go to viewCompositeDisposable and viewScope instead.
 */
class RfPresenter : BasePresenter<IRfView>() {

    data class ControlMask(val mask: Int, val shift: Int)

    private val alarmSystem: AlarmSystem by lazy {
        Di.get()
    }
    /**
     * Built once with the afcId current at construction, unlike the other calls here, which read
     * AfcEventBus.afcId each time.
     */
    private val rfInteractor = RFInteractor(AfcEventBus.afcId)
    internal val eventInteractor: NewEventsInteractor by Di.inject()

    private val timeout = BehaviorRelay.create<Int>()
    private val number = BehaviorRelay.create<Int>()
    private val event = BehaviorRelay.create<Int>()
    private val maxRf = BehaviorRelay.create<Int>()
    /**
     * Low half of the control mask. It is masked with 0xFFFFFFFF when combined so a negative Int
     * does not sign-extend over the high half. For example, high 1 and low -1 combine to
     * 0x1FFFFFFFF.
     */
    private val controlMask1 = BehaviorRelay.create<Int>()
    private val controlMask2 = BehaviorRelay.create<Int>()

    /**
     * Combined mask where bit n marks the RF device in slot n. Besides the combining pipeline, the
     * mask dialog also writes to it directly.
     */
    internal val controlMask = BehaviorRelay.create<Long>()
    private val rfs = BehaviorRelay.create<List<IRfView.RF>>()
    /**
     * Raised by onMaskClick and cleared when the dialog opens; it gates the dialog pipeline in
     * bind.
     */
    private val loadAllRf = BehaviorRelay.create<Boolean>()
    /**
     * Display name of the control event, paired with a flag that is true when the looked-up name
     * is empty, which makes bind prompt for one.
     */
    internal val eventName = BehaviorRelay.create<Pair<String, Boolean>>()

    /**
     * Holds the latest name lookup so that a newer event value disposes an older lookup before it
     * can emit.
     */
    private var eventDisposable: Disposable? = null
    /**
     * Stops a second name dialog from opening while one is shown.
     */
    private var isShowing = false

    init {
        subscribeData()
    }

    private fun subscribeData() {

        // The two 32-bit halves form one 64-bit control mask
        Observables.combineLatest(controlMask2, controlMask1) { mask2, mask1 ->
            (mask2.toLong() shl 32) or (mask1.toLong() and 0xFFFFFFFFL)
        }
            .subscribeOn(Schedulers.computation())
            .subscribe({ controlMask.accept(it) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        // Reports the tab loaded once all five values have arrived.
        Observables.combineLatest(timeout, number, event, maxRf, controlMask) { _, _, _, _, _ -> }
            .subscribeOn(Schedulers.computation())
            .subscribe({ AfcEventBus.loadRfSettings() }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        // Event 0 shows the "not set" string. Event n looks up the name at index n - 1, so event 3
        // reads name 2. A null name becomes empty and is flagged for entry.
        event
            .subscribeOn(Schedulers.computation())
            .subscribe({
                eventDisposable?.dispose()
                if (it != 0) {
                    val id = AfcEventBus.afcId
                    eventDisposable = rxSingle { eventInteractor.eventName(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), it - 1) ?: "" }
                        .map { name -> Pair(name, name.isEmpty()) }
                        .subscribeOn(Schedulers.computation())
                        .subscribe({ name -> eventName.accept(name) }, { error -> Timber.w(error) })
                    // Also added to dataCompositeDisposable so it ends with the presenter's other
                    // data subscriptions.
                    eventDisposable?.addTo(dataCompositeDisposable)
                } else {
                    eventName.accept(Pair(FireTabApp.context.getString(R.string.not_set), false))
                }
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        // Pairs the RF list from rfInteractor with the current mask. Rows lacking either name part
        // are dropped, and the two parts are joined as the label. A row is selected when its slot
        // bit is set; slot 3, for example, checks bit 8 (1 shl 3). throttleLast passes at most one
        // list per second.
        Flowable.combineLatest(
            rfInteractor.getRfs(UPDATE_PERIOD.toLong()),
            controlMask.toFlowable(BackpressureStrategy.LATEST),
            BiFunction { rfs: List<RF>, masks: Long ->
                rfs.filter { it.name1 != null && it.name2 != null }
                    .map {
                        RfImpl(it.slot, it.name1 + it.name2, masks and (1L shl it.slot) != 0L)
                    }
            }
        )
            .throttleLast(1, TimeUnit.SECONDS, Schedulers.newThread())
            .subscribe({ rfs.accept(it) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    /**
     * Starts the register reads for this binding, then forwards each relay to the view. Relays
     * replay their latest value, so a rebound view shows the current state at once.
     */
    override fun bind(view: IRfView) {
        super.bind(view)

        subscribePreferences()

        addMain(timeout) { this.view?.showTimeout(it) }
        addMain(number) { this.view?.showNumber(it) }
        addMain(maxRf) { this.view?.showMax(it) }
        addMain(controlMask) { this.view?.showControlMask(it) }
        // eventName derives from event, so event.value is already set when a name arrives. An
        // empty name opens the naming dialog for that event number.
        addMain(eventName) {
            this.view?.showEvent(RfEventUi(it.first, event.value!!))
            if (it.second) showEventNameDialog(event.value!!)
        }
        addMain(loadAllRf) { this.view?.showLoadRf(it) }

        // Opens the mask dialog once loadAllRf is true and an RF list exists.
        // showSelectEventDialog resets the flag, so later lists do not reopen it.
        Flowables.combineLatest(
            loadAllRf.toFlowable(BackpressureStrategy.LATEST),
            rfs.toFlowable(BackpressureStrategy.LATEST)
        )
            .subscribeOn(Schedulers.computation())
            .filter { it.first }
            .map { it.second }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showSelectEventDialog(it) }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    private fun showSelectEventDialog(rfs: List<IRfView.RF>) {
        // Local copy that starts from the current mask (0 before any read) and accumulates every
        // toggle made in this dialog.
        var masks = controlMask.value ?: 0L
        view?.showMaskDialog(
            rfs.map { it.name }.toTypedArray(),
            rfs.map(IRfView.RF::selected).toBooleanArray(),
            { dialog, which, isChecked ->
                presenterScope.launch {
                    // Flips the bit for the row's slot and publishes the mask at once. It then
                    // writes the low 32 bits to devList[0] and the high 32 bits to devList[1],
                    // matching how the halves are combined on read. If the config or devList is
                    // missing, only the relay changes.
                    val bit = 1L shl rfs[which].slot
                    masks = if (isChecked) masks or bit else masks and bit.inv()
                    controlMask.accept(masks)
                    val complexId = AfcEventBus.afcId
                    val devList = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(complexId))?.cfg?.rf?.linkCtl?.devList ?: return@launch
                    alarmSystem.write(AlarmSystem.stickFromComplexId(complexId), AlarmSystem.afcFromComplexId(complexId), devList[0], masks.toInt())
                    alarmSystem.write(AlarmSystem.stickFromComplexId(complexId), AlarmSystem.afcFromComplexId(complexId), devList[1], (masks shr 32).toInt())
                }
            }
        )
        loadAllRf.accept(false)
    }

    /**
     * Each register flow runs in viewScope and feeds one relay. If no config exists for the
     * address, nothing is read, and the load signal in subscribeData, which waits for all five
     * values, never fires.
     */
    private fun subscribePreferences() {
        val complexId = AfcEventBus.afcId
        val addressId = AlarmSystem.stickFromComplexId(complexId)
        val slot = AlarmSystem.afcFromComplexId(complexId)

        val config = alarmSystem.getConfig(addressId) ?: return

        val rf = config.cfg.rf
        //number
        alarmSystem.registerFlow<Int>(addressId, slot, rf.channel.register)
            .onEach(number::accept).launchIn(viewScope)

        //timeout
        alarmSystem.registerFlow<Int>(addressId, slot, rf.rxTimeout.register)
            .onEach { timeout.accept(it) }.launchIn(viewScope)

        //event
        alarmSystem.registerFlow<Int>(addressId, slot, rf.linkCtl.ctlEvent.register)
            .onEach(event::accept).launchIn(viewScope)

        //max
        alarmSystem.registerFlow<Int>(addressId, slot, rf.linkCtl.ctlMax.register)
            .onEach(maxRf::accept).launchIn(viewScope)

        //control devices mask, low and high halves
        alarmSystem.registerFlow<Int>(addressId, slot, rf.linkCtl.devList[0].register)
            .onEach(controlMask1::accept).launchIn(viewScope)
        alarmSystem.registerFlow<Int>(addressId, slot, rf.linkCtl.devList[1].register)
            .onEach(controlMask2::accept).launchIn(viewScope)

    }

    /**
     * Writes ctlMax, then updates maxRf only if the write did not throw. A failed write is logged
     * and the shown value stays the same. A missing config returns without writing. The setters
     * below follow the same order.
     */
    fun setMaxCtrl(newValue: Int) = presenterScope.launch {
        val complexId = AfcEventBus.afcId
        val addressId = AlarmSystem.stickFromComplexId(complexId)
        val slot = AlarmSystem.afcFromComplexId(complexId)

        val config = alarmSystem.getConfig(addressId) ?: return@launch

        try {
            alarmSystem.write(
                addressId, slot, config.cfg.rf.linkCtl.ctlMax, newValue
            )
            maxRf.accept(newValue)

        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setCtrlEvent(newValue: Int) = presenterScope.launch {
        val complexId = AfcEventBus.afcId
        val addressId = AlarmSystem.stickFromComplexId(complexId)
        val slot = AlarmSystem.afcFromComplexId(complexId)

        val config = alarmSystem.getConfig(addressId) ?: return@launch

        try {
            alarmSystem.write(
                addressId, slot, config.cfg.rf.linkCtl.ctlEvent, newValue
            )
            // Updating event also restarts the name lookup in subscribeData.
            event.accept(newValue)

        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setChannel(newValue: Int) = presenterScope.launch {
        val complexId = AfcEventBus.afcId
        val addressId = AlarmSystem.stickFromComplexId(complexId)
        val slot = AlarmSystem.afcFromComplexId(complexId)

        val config = alarmSystem.getConfig(addressId) ?: return@launch

        try {
            alarmSystem.write(
                addressId, slot, config.cfg.rf.channel, newValue
            )
            number.accept(newValue)

        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun setTimeout(newValue: Int) = presenterScope.launch {
        val complexId = AfcEventBus.afcId
        val addressId = AlarmSystem.stickFromComplexId(complexId)
        val slot = AlarmSystem.afcFromComplexId(complexId)

        val config = alarmSystem.getConfig(addressId) ?: return@launch

        try {
            alarmSystem.write(
                addressId, slot, config.cfg.rf.rxTimeout, newValue
            )
            timeout.accept(newValue)

        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    /**
     * The dialog opens once the combined pipeline in bind sees this flag together with an RF list.
     */
    fun onMaskClick() = loadAllRf.accept(true)

    /**
     * The title includes the event number. The saved name goes to index event - 1, matching the
     * lookup in subscribeData.
     */
    private fun showEventNameDialog(event: Int) {
        if (isShowing) return

        val context = context ?: return
        isShowing = true
        val title = context.getString(R.string.choose_event_name, event)
        RequestBuilder.showNameDialog(context, title, "", 0, -1, 2, {
            // Clears the guard when this callback runs, so a later empty name can prompt again.
            isShowing = false
        }, null, { name ->
            presenterScope.launch { eventInteractor.setName(AlarmSystem.stickFromComplexId(AfcEventBus.afcId), event - 1, name) }
        })
    }

    /**
     * Row model shared by the view and the mask dialog.
     */
    private data class RfImpl(
        override var slot: Int,
        override var name: String,
        override var selected: Boolean
    ) : IRfView.RF

    companion object {
        private const val UPDATE_PERIOD = 30
    }
}
