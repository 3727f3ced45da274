/*
 * Presents a drill-down over stick connections and the AFC units reached through them, tracking
 * screen depth in the integer `state`: stick list, a stick's events, its AFC (or device) list, one
 * AFC, then sub-screens at STATE_AFC_SUB and above. Commands arrive as typed events from
 * AfcEventBus and NavigationBus and from public methods called by the view; each opening step
 * raises `state` and calls showFragment, and onBackPressed lowers it again, so the constants'
 * numeric order carries the navigation. The stick list comes from StickInteractor into the
 * `sticks` relay, has status counts from AfcEventBus folded in, and is redrawn at most every 15
 * seconds. A lock flag from LockRepository blocks edits and forces the view out of sub-screens,
 * and FileBus carries TSV import and export of the stick list, which loadSticks or uploadSticks
 * must start.
 */
package com.valsavo.firealarmsystem.ui.devices

import android.net.Uri

import androidx.fragment.app.Fragment

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.Event
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.interactors.StickInteractor
import com.valsavo.firealarmsystem.interactors.StickListInteractor
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.repositories.LockRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.devices.net.NetEventsFragment
import com.valsavo.firealarmsystem.ui.devices.stat.NetDevicesFragment
import com.valsavo.firealarmsystem.ui.event.event_generation.EventGeneratorFragment
import com.valsavo.firealarmsystem.ui.event.event_input.EventInputsFragment
import com.valsavo.firealarmsystem.ui.event.event_local_and_fix.EventLocalFragment
import com.valsavo.firealarmsystem.ui.event.event_output.EventOutputsFragment
import com.valsavo.firealarmsystem.ui.event.event_selector.EventSelectorFragment
import com.valsavo.firealarmsystem.ui.faults.FaultFragment
import com.valsavo.firealarmsystem.ui.inputs.fire.FireInputFragment
import com.valsavo.firealarmsystem.ui.inputs.soue.SoueInputFragment
import com.valsavo.firealarmsystem.ui.ppk.list.PpkListFragment
import com.valsavo.firealarmsystem.ui.ppk.main.PpkMainSettingsFragment
import com.valsavo.firealarmsystem.ui.ppk.settings.SettingsFragment
import com.valsavo.firealarmsystem.ui.ppk.settings.rf.group.RfGroupFragment
import com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf.RfSettingsFragment
import com.valsavo.firealarmsystem.ui.rf.add_rf.DiscoveryListFragment
import com.valsavo.firealarmsystem.ui.rf.add_rf.SlotListFragment
import com.valsavo.firealarmsystem.ui.schemes.SchemeFragment
import com.valsavo.firealarmsystem.ui.valve.ValveFragment
import com.valsavo.firealarmsystem.ws.AlarmSystem

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.koin.core.component.inject

import timber.log.Timber

class DevicesPresenter : BasePresenter<DevicesView>() {
    /**
     * When true, the AFC list level shows the stick's network devices (NetDevicesFragment) instead
     * of its AFC list; set by the show_afc_list and event_show_stick_devices events.
     */
    private var devicesInsteadList = false
    private var loadName: String? = null
    /**
     * File name a FileBus result must carry to be handled; set by loadSticks/uploadSticks and
     * cleared as soon as one result is handled or the view unbinds.
     */
    private var stickNameTSV: String? = null
    /**
     * Stick whose screens are open; most navigation below dereferences it with !!, so it must be
     * set (by clickStick or selectAfc) before any fragment is shown.
     */
    private var stick: Stick? = null
    /**
     * Current depth, one of the STATE_ constants or a value above STATE_AFC_SUB for nested
     * sub-screens.
     */
    private var state: Int = STATE_STICK_LIST
    /**
     * Decides, when the file result arrives, whether it is read in (true) or written out (false).
     */
    private var isLoadSticks: Boolean = false
    private var afcName: String? = null
    /**
     * Serial and address of the last selected AFC, kept so showState and leaveSubScreen can reopen
     * it; -1 until one is selected.
     */
    private var afcSerial: Long = -1
    private var afcAddress: Int = -1
    private var keepRequests: Boolean = false

    /**
     * Pulsed by the status merge in init to make subscribeStickList redraw the list; the false
     * default lets its combineLatest emit as soon as a list exists.
     */
    private var updateFaults: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * No default, so the stick-list pipelines stay silent until StickInteractor delivers the first
     * list.
     */
    private var sticks = BehaviorRelay.create<Collection<StickWithStatus>>()
    private var afcs = BehaviorRelay.createDefault<List<AFC>>(listOf())
    /**
     * One pair per entry of `afcs`, in the same order: whether the AFC is on fire and its error
     * count from countErrors.
     */
    private var afcsFaults = BehaviorRelay.createDefault<List<Pair<Boolean, Int>>>(listOf())
    private val alarmSystem: AlarmSystem by Di.inject()
    private val stickInteractor = StickInteractor()
    /**
     * Cleared on every screen change, in showFragment, unbind and the list helpers.
     */
    private var listInteractorDisposables = CompositeDisposable()
    /**
     * Starts true, so the presenter behaves as locked until LockRepository reports otherwise; the
     * guarded methods below return early while it holds true.
     */
    private var lockRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    fun selectAFC(afc: AFC) {
        afcName = afc.name
        selectAFC(afc.serial, afc.id)
    }

    init {
        // Subscriptions made here go to dataCompositeDisposable, while those made on bind go to
        // viewCompositeDisposable.
        LockRepository.subscribeLock()
                .subscribe({ lockRelay.accept(it) }, { Timber.w(it) })
                .addTo(dataCompositeDisposable)

        // Folds per-stick status into the StickWithStatus objects in place; the combiner returns
        // nothing, so the only effect downstream is a redraw pulse at most every 5 seconds, and
        // retry resubscribes after any error.
        Flowable.combineLatest(
                AfcEventBus.stateSticks.subscribeOn(Schedulers.newThread()).toFlowable(BackpressureStrategy.LATEST),
                sticks.subscribeOn(Schedulers.newThread()).toFlowable(BackpressureStrategy.LATEST),
                { stickStat, sticks ->
                    sticks.forEach {
                        // Status is indexed by ethCan.id, a null id reading index 0; e.g. id 2
                        // with only two status entries gives null, and that stick's online count
                        // is set to 0.
                        val stat = stickStat.getOrNull(it.ethCan.id ?: 0)
                        if (stat != null) {
                            it.ppkServiceModeCount = stat.ppkServiceModeCount
                            it.ppkOnlineCount = stat.ppkOnlineCount
                            it.ppkDefectCount = stat.ppkDefectCount
                            it.fire = stat.fire
                        } else it.ppkOnlineCount = 0
                    }
                })
                .throttleLast(5, TimeUnit.SECONDS, Schedulers.newThread())
                .retry()
                .subscribe(
                        {
                            // The list object held in `sticks` already carries the new counts, so
                            // this only asks subscribeStickList to redraw it.
                            updateFaults.accept(true)
                        },
                        {
                            Timber.w(it)
                        }
                )
                .addTo(dataCompositeDisposable)

        // Receives open/save results for the TSV file requested by loadSticks or uploadSticks;
        // results without a URI or with another name are dropped.
        FileBus.eventObservable
                .subscribeOn(Schedulers.computation())
                .filter {
                    (it.name == loadName && !it.save || it.name == stickNameTSV) && it.uri != null
                }
                .subscribe({
                    // isLoadSticks was set by the public method that requested the file, which
                    // fixes the direction.
                    if (isLoadSticks) {
                        loadSticks(it.uri!!)
                    } else {
                        uploadSticks(it.uri!!)
                    }
                }, {
                    Timber.w(it)
                })
                .addTo(dataCompositeDisposable)


        afcs.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation())
                .subscribe({
                    // Fire is looked up by the AFC's uid among the fireAFCs keys, and errors are
                    // counted from AlarmSystem's current state for the same uid.
                    afcsFaults.accept(it.map { afc ->
                        Pair(AfcEventBus.fireAFCs.value?.containsKey(afc.uid()) == true,
                                countErrors(alarmSystem.getState(afc.uid()))
                        )
                    })
                }, { Timber.w(it) })
                .addTo(dataCompositeDisposable)

    }

    // An AFC without a known state counts as one error.
    private fun countErrors(state: StateManager.State?): Int {
        if (state == null) return 1
        // Worked example: fault set, stateRf 0, valves [0,5], same [2,1], input [3,3] gives 1 + 0
        // + 1 + 1 + 2 = 5.
        var count = 0
        if (state.fault) count++
        if (state.stateRf == 2.toByte()) count++
        count += state.valves.count { it >= 4 }
        count += state.same.count { it >= 2 }
        count += state.input.count { it >= 3 }
        return count
    }

    override fun bind(view: DevicesView) {
        super.bind(view)
        // Sub-screen depths are not restored on rebind; the view is brought back to the AFC
        // screen, which showState rebuilds from afcSerial and afcAddress.
        if (state >= STATE_AFC_SUB) state = STATE_AFC
        showState(state)
        subscribeView()
    }

    private fun subscribeView() {
        // Both buses feed onEvent on the main thread, since the handlers touch fragments and the
        // view.
        Observable.merge(AfcEventBus.eventObservable, NavigationBus.eventObservable)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onEvent(it)
                }, { Timber.w(it) })
                .addTo(viewCompositeDisposable)

        // fireAFCs values hold stick ids, so this tells whether any AFC of the current stick is on
        // fire; distinctUntilChanged passes only changes to the view.
        AfcEventBus.fireAFCs
                .subscribeOn(Schedulers.computation())
                .map { it.values.contains(stick?.id) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showFireStick(it)
                }, { Timber.w(it) })
                .addTo(viewCompositeDisposable)
        subscribeStickList()
        subscribeLock()
    }


    private fun subscribeStickList() {
        // The stored list is what showStickList and the redraw below hand to the view.
        val obs = stickInteractor.getSticks().subscribeOn(Schedulers.io())
        obs
                .subscribe(
                        { sticks.accept(it) },
                        { Timber.w(it) }
                )
                .addTo(viewCompositeDisposable)
        // Redraws when either the list or a status pulse arrives, at most once per 15 seconds;
        // emissions are dropped while another level is open because state is checked as each one
        // arrives.
        Flowable.combineLatest(
                sticks
                        .subscribeOn(Schedulers.newThread())
                        .toFlowable(BackpressureStrategy.DROP),
                updateFaults
                        .subscribeOn(Schedulers.newThread())
                        .toFlowable(BackpressureStrategy.DROP),
                { list, _: Boolean -> list })
                .throttleLatest(15, TimeUnit.SECONDS, Schedulers.newThread())
                .filter { state == STATE_STICK_LIST }
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // lockRelay always has a value, since it was created with a default.
                            view?.showSticks(it, lockRelay.value!!)
                        },
                        {
                            Timber.w(it)
                        }
                )
                .addTo(viewCompositeDisposable)
    }

    private fun subscribeLock() {
        lockRelay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.lock(it)
                    // Locking while a sub-screen is open steps back to the AFC screen.
                    if (it && state >= STATE_AFC_SUB) leaveSubScreen()
                }, { Timber.w(it) })
                .addTo(viewCompositeDisposable)
    }

    @Suppress("UNCHECKED_CAST")
    fun onEvent(event: Event) {
        // Unknown types are ignored. back_pressed is acted on only while this view is visible, so
        // a hidden screen on the same bus leaves its stack alone.
        when (event.type) {
            "afc_clicked" -> openAfc(event.param, event.param2)
            "show_afc_list" -> {
                state = STATE_AFC_LIST
                devicesInsteadList = false
                showAfcList()
            }
            "event_show_stick_events" -> showStickEvents()
            "event_show_stick_devices" -> {
                state = STATE_AFC_LIST
                devicesInsteadList = true
                showStickDevices()
            }
            "back_pressed" -> if (view?.isUserVisible() == true) onBackPressed()
            "select_add_slot" -> startDiscovery(event.param, event.param2)
            "select_events" -> {
                // The safe cast checks only that data is a List, not its element type; anything
                // else ends handling without a change.
                val positions = event.data as? List<Int>
                        ?: return
                selectEvents(positions)
            }
            "on_select_events" -> onSelectEvents()
            "settings" -> openSettings()
            "open_rf" -> openRf(event.param)
            "open_rf_group" -> openRfGroup(event.param)
            "event_inputs" -> openEventInputs()
            "event_gens" -> openEventGens()
            "event_schemes" -> openSchemes()
            "event_local" -> openEventLocalAndFix()
            "input" -> selectInput(event.param)
            "valve" -> selectValve(event.param)
            "add_rf" -> addRf()
            "show_name" -> {
                // A non-zero param shows the selected AFC's name and param2 as its fault; zero
                // clears both.
                if (event.param != 0) {
                    view?.showLocation(afcName)
                    view?.showFault(event.param2)
                } else {
                    view?.showLocation(null)
                    view?.showFault(0)
                }
            }
            "event_outputs" -> openEventOutputs()
            "open_faults" -> openAfcFaults()
        }
    }
    private fun showAfcList(stack: Boolean = true) {
        listInteractorDisposables.clear()
        // Needs a chosen stick; the stack flag goes to the view unchanged, and leaveSubScreen
        // passes false.
        showFragment(PpkListFragment.forStick(stick?.id!!), stack)
    }

    private fun openAfc(stick: Int, address: Int) {
        // The stick is looked up from the background handler on a new thread, then selectAfc
        // continues on the main thread with the AFC address.
        FireTabApp.backgroundHandler.post {
            StickRepository.getStick(stick)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { selectAfc(it, address) }
                    .subscribe({}, { Timber.w(it) })
                    .addTo(viewCompositeDisposable)
        }
    }

    fun selectAfc(stick: Stick?, address: Int) {
        // Stores the stick only once the AFC loads; if the load fails the previous stick stays and
        // the view shows the afc_anavailable fault.
        StickRepository.getAFC(address)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    this.stick = stick
                    selectAFC(it)
                }
                .subscribe({}, {
                    view?.showFault(R.string.afc_anavailable)
                    Timber.w(it)
                })
                .addTo(viewCompositeDisposable)
    }

    private fun showState(state: Int) {
        // States above STATE_AFC are not handled here; bind lowers them to STATE_AFC first.
        when (state) {
            STATE_STICK_LIST -> {
                showStickList()
            }
            STATE_EVENTS -> showStickEvents()
            STATE_AFC_LIST -> {
                if (devicesInsteadList) {
                    showStickDevices()
                } else {
                    showAfcList()
                }
            }
            STATE_AFC -> selectAFC(afcSerial, afcAddress)
        }
    }

    private fun showStickList() {
        // Shows the last known list at once instead of waiting for the throttled redraw, and
        // clears the AFC header.
        view?.showSticks(sticks.value, lockRelay.value!!)
        view?.showAddress(null)
        view?.showLocation(null)
        view?.showFault(0)
        listInteractorDisposables.clear()
    }

    private fun showStickEvents() {
        listInteractorDisposables.clear()
        showFragment(NetEventsFragment.newInstance(stick?.id!!), false)
    }

    private fun showStickDevices() {
        listInteractorDisposables.clear()
        showFragment(NetDevicesFragment.newInstance(stick?.id!!), false)
    }

    override fun unbind() {
        // Clearing the names means a TSV result arriving while unbound no longer matches the
        // filter in init.
        super.unbind()
        loadName = null
        stickNameTSV = null
        listInteractorDisposables.clear()
    }

    fun changeStick(id: Int?, ip: String, postAddress: String, buildAddress: String) {
        // Runs the insert or update on an I/O thread; retry(3) reruns the whole callable up to
        // three more times on error.
        if (lockRelay.value!!) return
        Completable.fromCallable {
            val stick = Stick(ip, postAddress, buildAddress, id)
            // A null id means a new stick: the generated row id is written back into the object.
            if (id == null) {
                stick.id = StickRepository.insert(stick).toInt()
            } else {
                StickRepository.update(stick)
            }
        }
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribe({ }, { Timber.w(it) })
                .addTo(dataCompositeDisposable)
    }

    fun deleteStick(stick: Stick) {
        if (lockRelay.value!!) return
        Completable.fromCallable {
            StickRepository.delete(stick)
            // The row is deleted first; only a stick that has an id is then disconnected.
            if (stick.id != null) {
                alarmSystem.disconnect(stick)
            }
        }
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribe({ }, { Timber.w(it) })
                .addTo(dataCompositeDisposable)
    }

    fun clickStick(stick: Stick) {
        // Sticks without an id are ignored; a copy is stored and the stick's event list opens at
        // STATE_EVENTS.
        stick.id?.apply {
            this@DevicesPresenter.stick = stick.copy()
            state = STATE_EVENTS
            showStickEvents()
        }
    }

    fun onBackPressed() {
        // Steps one level back; at the stick list there is nothing to leave.
        when {
            state == STATE_STICK_LIST -> return
            // The AFC screen was added above the list, so popping it is enough and the list level
            // remains.
            state == STATE_AFC -> {
                view?.popStack()
                state--
                return
            }
            // Nested sub-screens pop one fragment each; e.g. the event selector opened at 6
            // returns to 5.
            state > STATE_AFC_SUB -> {
                state--
                view?.popStack()
                keepRequests = false
            }
            state == STATE_AFC_SUB -> leaveSubScreen()
            else -> {
                // Levels 1 and 2 rebuild the level below: 2 goes to the stick's events, 1 to the
                // stick list.
                state--
                showState(state)
            }
        }
    }

    /**
     * Leaves a sub-screen for the AFC screen. The list the AFC was opened from takes the
     * sub-screen's place off the back stack, which destroys the sub-screen, and the AFC screen is
     * added on top as selecting it from that list does, so back from it lands on the list.
     */
    private fun leaveSubScreen() {
        state = STATE_AFC_LIST
        if (devicesInsteadList) showStickDevices() else showAfcList(false)
        selectAFC(afcSerial, afcAddress)
    }

    private fun selectAFC(serial: Long, address: Int) {
        // From the stick list or events level, the AFC list is shown first so it lies beneath the
        // AFC screen.
        if (state < STATE_AFC_LIST) {
            showAfcList()
        }
        // Computed before state is overwritten: a new AFC screen is added on top, while
        // reselecting at STATE_AFC passes add as false.
        val add = state != STATE_AFC
        state = STATE_AFC
        afcSerial = serial
        afcAddress = address
        // Published for sub-screens, which split the address with stickFromComplexId and
        // afcFromComplexId into a stick id and an AFC number.
        AfcEventBus.afcId = address
        AfcEventBus.afcSerial = afcSerial
        // Needs a stick with an id; openAfc and clickStick are the shown ways it gets one.
        showFragment(PpkMainSettingsFragment.newInstance(address, stick!!.id!!), true, true, add)
    }

    fun delete(afc: AFC) {
        // Deletes the AFC row on an I/O thread, once, without the retries used for sticks.
        if (lockRelay.value!!) return
        Completable
                .fromCallable {
                    StickRepository.delete(afc)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.w(it) })
                .addTo(dataCompositeDisposable)
    }

    private fun selectInput(input: Int) {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val afc = AlarmSystem.afcFromComplexId(afcId)
        // Inputs 0 and 1 open fire inputs with the same index, 2 and 3 open the other kind at
        // index input - 2, e.g. 3 gives 1; other values set state but show nothing.
        when (input) {
            in 0 until 2 -> showFragment(FireInputFragment.newInstance(stickId, afc, input))
            in 2 until 4 -> showFragment(SoueInputFragment.newInstance(stickId, afc, input - 2))
        }
    }

    private fun openAfcFaults() {
        state = STATE_AFC_SUB
        showFragment(FaultFragment.newInstance())
    }

    private fun selectValve(valve: Int) {
        if (lockRelay.value!!) return
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val afc = AlarmSystem.afcFromComplexId(afcId)
        state = STATE_AFC_SUB
        showFragment(ValveFragment.newInstance(stickId, afc, valve))
    }

    private fun openEventInputs() {
        if (lockRelay.value!!) return
        // Event editors sit one level above STATE_AFC_SUB, so back pops just them, and
        // showFragment clears the location line for them.
        state = STATE_AFC_SUB + 1
        showFragment(EventInputsFragment(), true)
    }

    private fun openEventGens() {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB + 1
        showFragment(EventGeneratorFragment(), true)
    }

    private fun openSchemes() {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB + 1
        showFragment(SchemeFragment(), true)
    }

    private fun openEventLocalAndFix() {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB + 1
        showFragment(EventLocalFragment(), true)
    }

    private fun openEventOutputs() {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB + 1
        showFragment(EventOutputsFragment(), true)
    }

    private fun openSettings() {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val afc = AlarmSystem.afcFromComplexId(afcId)
        showFragment(SettingsFragment.newInstance(stickId, afc))
    }

    private fun openRf(rf: Int) {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB
        showFragment(RfSettingsFragment.newInstance(rf))
    }

    private fun openRfGroup(group: Int) {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val afc = AlarmSystem.afcFromComplexId(afcId)
        showFragment(RfGroupFragment.newInstance(stickId, afc, group))
    }

    private fun addRf() {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB
        showFragment(SlotListFragment())
    }

    private fun startDiscovery(position: Int, hasName: Int) {
        if (lockRelay.value!!) return
        state = STATE_AFC_SUB
        val afcId = AfcEventBus.afcId
        val stickId = AlarmSystem.stickFromComplexId(afcId)
        val afc = AlarmSystem.afcFromComplexId(afcId)
        showFragment(DiscoveryListFragment.newInstance(stickId, afc, position, hasName != 0))
    }

    private fun selectEvents(types: List<Int>) {
        // Always lands above the AFC sub level: from the AFC screen 3 gives 5, from 5 gives 6.
        state = maxOf(state, STATE_AFC_SUB) + 1
        showFragment(EventSelectorFragment.newInstance(types), true, false)
        keepRequests = true
    }

    private fun onSelectEvents() {
        // Mirrors selectEvents: one level down and the selector popped off the view's stack.
        state--
        view?.popStack()
        keepRequests = false
    }

    private fun showFragment(fragment: Fragment, stack: Boolean = false, clear: Boolean = true, add: Boolean = false) {
        // Every screen change drops list-interactor subscriptions and rewrites the header.
        listInteractorDisposables.clear()
        view?.showFragment(fragment, stack, add)
        // The header shows the stick's IP followed by its addresses.
        if (stick!!.buildAddress.isEmpty()) {
            view?.showAddress("${stick!!.ip} | ${stick!!.postAddress}")
        } else {
            view?.showAddress("${stick!!.ip} | ${stick!!.buildAddress} - ${stick!!.postAddress}")
        }
        // Only the first sub-screen level shows the AFC name, with its fault cleared.
        if (state == STATE_AFC_SUB) {
            view?.showLocation(afcName)
            view?.showFault(0)
        } else {
            view?.showLocation(null)
        }
    }

    fun loadSticks() {
        // Direction and expected name are set before asking FileBus for a file, because the result
        // comes back through the subscription in init.
        isLoadSticks = true
        stickNameTSV = DEFAULT_TSV
        FileBus.requestOpenFile(DEFAULT_TSV)
    }

    fun uploadSticks() {
        isLoadSticks = false
        stickNameTSV = DEFAULT_TSV
        FileBus.requestSaveFile(DEFAULT_TSV)
    }

    private fun loadSticks(uri: Uri) {
        // Reads the TSV into stored sticks on an I/O thread and reports ready on the main thread;
        // errors are only logged.
        StickListInteractor.loadData(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showError(R.string.ready) }, {
                    Timber.w(it)
                }).addTo(dataCompositeDisposable)
        // Cleared right away, not on completion, so another result with the same name is ignored
        // until a new request.
        stickNameTSV = null
    }

    private fun uploadSticks(uri: Uri) {
        // Writing runs on a new thread; the lambda passed to addMain shows the ready message.
        val disposable = Observable.fromCallable { StickListInteractor.saveData(uri) }
                .subscribeOn(Schedulers.newThread())
        disposable.addMain {
            view?.showError(R.string.ready)
        }
        stickNameTSV = null
    }

    companion object {
        /**
         * Ordered by depth; navigation compares and steps these values numerically, so their order
         * must stay.
         */
        const val STATE_STICK_LIST = 0
        const val STATE_EVENTS = 1
        const val STATE_AFC_LIST = 2
        const val STATE_AFC = 3
        const val STATE_AFC_SUB = 4
        private const val OPEN_DELAY = 500L
        /**
         * One name serves both import and export and is the key matched against FileBus results.
         */
        private const val DEFAULT_TSV = "Список.tsv"
    }
}
