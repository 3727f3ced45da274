/*
 * Presenter that keeps a fixed table of 256 device records for one stick and, every five seconds,
 * refreshes them from cached protocol states and sends the view a filtered list. On bind it clears
 * the table and cache, loads the states for the stick's device list into statesMap on a background
 * thread, and then starts a timer that copies each cached state into its table slot. The timer is
 * combined with the filter relay, so a filter change recomputes the list straight away from the
 * last refresh. statesMap is shared between these threads and is only touched inside synchronized
 * blocks.
 */
package com.valsavo.firealarmsystem.ui.devices.stat

import android.util.LongSparseArray
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.AfcDevices
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.input.InputConstants
import com.valsavo.firealarmsystem.module.input.fire.FireInput
import com.valsavo.firealarmsystem.module.input.soue.SoueInput
import com.valsavo.firealarmsystem.module.valve.Valve
import com.valsavo.firealarmsystem.module.valve.ValveConstants
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.get
import timber.log.Timber
import java.util.concurrent.TimeUnit

class NetDevicesPresenter : BasePresenter<IAfcDevices>() {
    /**
     * Read by the state subscription and by gotoAfc, so it has to be set before bind.
     */
    var stickId: Int = -1
    /**
     * Protocol states keyed by device unique id; written by the list subscription and read by the
     * timer, each on its own new thread.
     */
    private val statesMap = LongSparseArray<StateManager.State>()


    fun onGoClick() {
        NavigationBus.showAfcList()
    }

    fun onStickClick() {
        NavigationBus.showStickEvents()
    }

    fun onFilterClick() {
        // When a filter is active the same button clears it; the dialog gets copies, so edits only
        // take effect through setFilter.
        if (filterEnable.value == false)
            view?.openFilterDialog(filterPhrase,selectedColumns.copy(),conditions.copy(),filterFrom,filterTo)
        else
            clearFilter()
    }

    fun setFilter(phrase: String, columns: NetDevicesAdapter.SelectedColumns, conditions: OnlyConditions, from: Int, to: Int) {
        filterTo = to
        filterFrom = from

        filterPhrase = phrase
        selectedColumns = columns
        this.conditions = conditions
        // True only when all four columns are selected; acceptFilter then skips the per-column
        // fault check.
        allColumns = selectedColumns.run { inputs && same && valves && rf }
        // A new value makes combineLatest rebuild the list with acceptFilter.
        filterEnable.accept(true)
        view?.updateColumns(selectedColumns)
    }

    fun clearFilter() {
        // Only the columns and the enabled flag reset; phrase, range and conditions stay stored,
        // so the dialog reopens with them.
        view?.updateColumns(NetDevicesAdapter.SelectedColumns())
        filterEnable.accept(false)
    }

    fun gotoAfc(address: Int) {
        NavigationBus.openPPK(stickId, address)
    }

    /**
     * Starts at false so combineLatest has a second value and emits on the first timer tick.
     */
    private val filterEnable: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private var filterPhrase: String = ""
    private var filterFrom = 0
    /**
     * Inclusive bounds compared with the number that afcFromComplexId derives from each record's
     * address.
     */
    private var filterTo = 256
    private var selectedColumns = NetDevicesAdapter.SelectedColumns()
    private var allColumns = true
    private var conditions = OnlyConditions()

    /**
     * Every flag set to true adds one requirement in acceptFilter; with all flags false, no
     * condition applies.
     */
    data class OnlyConditions(
        var fire: Boolean = false,
        var fault: Boolean = false,
        var autoOff: Boolean = false,
        var state_fault:Boolean = false,
        var state_aoff:Boolean = false,
        var state_power:Boolean= false,
        var state_work:Boolean= false,
        var state_fire:Boolean= false
    )

    /**
     * Reused across ticks: the same instances are mutated in place and handed to the view each
     * time; a serial of 0 marks an unused slot.
     */
    inner class AfcDevicesImpl(
        override var serial: Long = 0
    ) : AfcDevices {
        override var address: Int = 0
        override var active: Boolean = false
        override var rfState: Byte = 0
        override var name: String = ""
        override var fire: Boolean = false
        override var fault: Boolean = false
        override var auto: Byte = 0
        override var diversion: Byte = 0
        // fill maps these arrays by index onto the state arrays, so those need at least 2, 2 and 7
        // entries.
        override var inputs: Array<FireInput> = Array(2) {
            FireInput.empty(it)
        }
        override var soue: Array<SoueInput> = Array(2) {
            SoueInput.empty(it)
        }
        override var valves: Array<Valve> = Array(7) {
            Valve.empty(it)
        }
        override var gFault: Boolean = false
        override var gPower: Boolean = false
        override var gAoff: Boolean = false
        override var gWork: Boolean = false
        override var gFire: Boolean = false
    }

    /**
     * Indexed by afcFromUnique of the state key; the list only shows slots whose serial is
     * nonzero.
     */
    private val devices = Array(256) { AfcDevicesImpl() }

    private val alarmSystem by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Di.get<AlarmSystem>()
    }

    override fun bind(view: IAfcDevices) {
        super.bind(view)

        // Clearing first keeps records from an earlier binding from being shown under the new
        // stickId.
        clearList()
		subscribeStates()
        subscribeUpdate()
    }

    private fun subscribeStates() {
        StickRepository.getAFCList(stickId)
            .subscribeOn(Schedulers.newThread())
            .subscribe({ devices ->
                    synchronized(statesMap) {
                        var st: StateManager.State?
                        for (d in devices) {
                            // Only ids that are not yet cached are looked up, and null states are
                            // skipped, so a device without a state stays hidden.
                            if (statesMap.get(d.uid()) == null) {
                                st = alarmSystem.getState(d.uid())
                                if (st != null)
                                    statesMap.put(d.uid(), st)
                            }
                        }
                    }
                }
                , {
                    Timber.w(it)
                })
            .addTo(viewCompositeDisposable)

        addMain(filterEnable) { view?.setSelectedFilter(it) }
    }

    private fun subscribeUpdate() {
        // The first tick comes after 1 second, then one every 5 seconds; doOnNext refreshes the
        // records before combineLatest builds the list.
        Flowable.combineLatest(Flowable.interval(1, 5, TimeUnit.SECONDS, Schedulers.newThread()).doOnNext {
            // Cutoff one minute back: with now = 1 000 000 ms the cutoff is 940 000, so a state
            // time of 950 000 counts as active.
            val time_elapsed = System.currentTimeMillis() - (60 * 1000)
            var af: AfcDevicesImpl
            synchronized(statesMap){
                for (i in 0 until statesMap.size()) {
                    val key = statesMap.keyAt(i)
                    val value = statesMap.valueAt(i)
                    af = devices[AlarmSystem.afcFromUnique(key)]

                    af.address = AlarmSystem.complexFromUnique(key)
                    // Keeps the low 32 bits as an unsigned value, so -1L becomes 4294967295 and is
                    // not mistaken for an empty slot.
                    af.serial = AlarmSystem.serialFromUnique(key) and 0xFFFFFFFFL
                    af.active = value.time > time_elapsed

                    fill(af,value)
                }
            }

        } ,filterEnable.subscribeOn(Schedulers.newThread()).toFlowable(BackpressureStrategy.LATEST)
        ,BiFunction<Long, Boolean, List<AfcDevicesImpl>> { _, enabled -> devices.filter { (it.serial != 0L) && (!enabled || acceptFilter(it))} })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({view?.updateEvents(it)},{Timber.w(it)}).addTo(viewCompositeDisposable)
    }

    /**
     * Checks run in order and the first failed one rejects; an empty phrase matches any name.
     */
    private fun acceptFilter(devices: AfcDevicesImpl): Boolean {
        if (!devices.name.contains(filterPhrase, ignoreCase = true)) return false

        val afc = AlarmSystem.afcFromComplexId(devices.address)
        if ((afc < filterFrom) || (afc > filterTo)) return false

        if (conditions.fire && !devices.fire) return false

        if (conditions.fault) {
            if (!devices.fault) return false
            // With only some columns shown, a fault in any of the shown columns is required
            if (!allColumns) run faultCheck@{
                if (selectedColumns.inputs)
                    devices.inputs.forEach {
                        // A fire on an input also counts as a fault for this check.
                        if (it.state == State.Fault || it.state == State.Fire)
                            return@faultCheck
                    }
                if (selectedColumns.same)
                    devices.soue.forEach {
                        if (it.state == State.Fault)
                            return@faultCheck
                    }
                if (selectedColumns.valves)
                    devices.valves.forEach {
                        if (it.state == State.Fault)
                            return@faultCheck
                    }
                if (!selectedColumns.rf || (devices.rfState == 0.toByte()))
                    return false
            }
        }

        // Byte values compare as signed, so only positive auto or diversion values keep the
        // device.
        if (conditions.autoOff && devices.auto <= 0 && devices.diversion <= 0)
            return false

        if (conditions.state_fault && !devices.gFault)
            return false

        if (conditions.state_aoff && !devices.gAoff)
            return false

        if (conditions.state_power && !devices.gPower)
            return false

        if (conditions.state_work && !devices.gWork)
            return false

        if (conditions.state_fire && !devices.gFire)
            return false

        return true
    }

    private fun clearList(){
        // A zero serial hides the slot; its other fields stay until fill overwrites them.
        devices.forEach {
            it.serial = 0
        }
        synchronized(statesMap){
            statesMap.clear()
        }
    }

    /**
     * Rebuilds the input, soue and valve arrays with copy rather than editing elements in place.
     */
    private fun fill(devices: AfcDevicesImpl, state: StateManager.State){
        with(devices){
            name = state.name
            fault = state.fault
            fire = state.fire1 || state.fire2

            auto = state.auto
            diversion = state.diversions

            inputs = inputs.mapIndexed { i, input ->
                var st = state.input[i].toInt()
                // Codes 0 to 3 are plain states; higher codes are shifted down by 3, so code 4
                // reads fireErrors[1].
                if(st <= 3) {
                    val new_error = InputConstants.fireStates[st]
                    input.copy(
                        state = InputConstants.fireStateByIdx[st],
                        stateStr = new_error)
                }
                else {
                    st -= 3
                    val new_error = InputConstants.fireErrors[st]
                    input.copy(state = State.Fault, stateStr = new_error)
                }
            }.toTypedArray()

            soue = soue.mapIndexed { i, soueInput ->
                var st = state.same[i].toInt()
                // Codes 0 to 2 are plain states; code 3 becomes index 1 into sameErrors.
                if(st <= 2) {
                    val new_error = InputConstants.soueStates[st]
                    soueInput.copy(
                        state = InputConstants.soueStateByIdx[st],
                        stateStr = new_error)
                }
                else {
                    st -= 2
                    val new_error = InputConstants.sameErrors[st]
                    soueInput.copy(state = State.Fault, stateStr = new_error)
                }
            }.toTypedArray()

            valves = valves.mapIndexed { i, valve ->
                val st = state.valves[i]
                // Codes up to 5 are states; code 6 becomes index 1 into valveErrors, and the state
                // is forced to Fault.
                val new_error = if(st <= 5)
                    ValveConstants.valveStates[st.toInt()]
                    else ValveConstants.valveErrors[st - 5]
                valve.copy(
                    state = if(st <= 5) ValveConstants.valveStateByIdx[st.toInt()] else State.Fault,
                    stateStr = new_error)
            }.toTypedArray()

            // The group flags copied here feed the state_* conditions in acceptFilter.
            rfState = state.stateRf
            gFault = state.evStateFault
            gPower = state.evStatePower
            gAoff = state.evStateAoff
            gWork = state.evStateWork
            gFire = state.evStateFire
        }
    }
}
