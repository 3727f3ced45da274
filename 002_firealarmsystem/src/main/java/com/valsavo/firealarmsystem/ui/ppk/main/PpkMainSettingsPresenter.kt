/*
 * Drives the screen for one fire panel, which the code calls AFC or PPK. The init block loads the
 * stick's header and the sorted list of the stick's panels into relays and fields. bind checks
 * that the panel is enabled, then registers a message listener and starts the polling flows and Rx
 * subscriptions that push inputs, valves, RIs, power, sound, mode and RF lists to the view. The
 * listener and the 15-second timeout check share the fault, fireState and lastAction fields.
 * rfSwitch decides whether the all-RF list or the fire-diversion list reaches the view. User
 * actions check lockRelay first, then write config registers or navigate through NavigationBus.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import android.net.Uri
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.interactors.PpkModeInteractor
import com.valsavo.firealarmsystem.interactors.PpkSoundInteractor
import com.valsavo.firealarmsystem.interactors.SettingsInteractor
import com.valsavo.firealarmsystem.module.input.fire.FireInputListInteractor
import com.valsavo.firealarmsystem.module.input.soue.SoueInputInteractor
import com.valsavo.firealarmsystem.module.power.MainPowerInteractor
import com.valsavo.firealarmsystem.module.power.PowerState
import com.valsavo.firealarmsystem.module.power.ReservePowerInteractor
import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.module.ri.RiInteractor
import com.valsavo.firealarmsystem.module.valve.ValvesInteractor
import com.valsavo.firealarmsystem.protocol.Interfaces
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.protocol.register.getNext
import com.valsavo.firealarmsystem.repositories.FileSettingsRepository
import com.valsavo.firealarmsystem.repositories.LockRepository
import com.valsavo.firealarmsystem.repositories.Preferences
import com.valsavo.firealarmsystem.repositories.RFParamsRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter
import com.valsavo.firealarmsystem.ui.ppk.list.PPKAdapter
import com.valsavo.firealarmsystem.utils.intervalFlow
import com.valsavo.firealarmsystem.utils.splitName
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * afcId is a complex id that canEthId and can split into stick and panel parts; stickId selects
 * the stick whose panels make up the next/previous ring.
 */
class PpkMainSettingsPresenter(private val afcId: Int, private val stickId: Int) :
    BasePresenter<PpkMainSettingsView>(),
    RFAdapter.ClickListener {

    private val alarmSystem: AlarmSystem by Di.inject()
    private val fireInputInteractor: FireInputListInteractor by Di.inject()
    private val soueInputInteractor: SoueInputInteractor by Di.inject()
    private val valvesInteractor: ValvesInteractor by Di.inject()
    private val afcListener = AfcListener()
    internal val rfListInteractor: RfListInteractor by Di.inject()
    private val modeInteractor: PpkModeInteractor by Di.inject()
    private val soundInteractor: PpkSoundInteractor by Di.inject()
    private val riInteractor: RiInteractor by Di.inject()
    private val reservePowerInteractor: ReservePowerInteractor by Di.inject()
    private val mainPowerInteractor: MainPowerInteractor by Di.inject()
    /**
     * Built from AfcEventBus.afcId rather than the constructor's afcId; saveUri uses it to read
     * the settings that get written to a file.
     */
    private val settings = SettingsInteractor(AfcEventBus.afcId)

    /**
     * Holds the shown panel name, fed by the init lookup, by setNewName after both register writes
     * succeed, and by the listener when an incoming name differs.
     */
    val name = BehaviorRelay.createDefault("")
    /**
     * Position of this panel in the sorted allAfcs; it stays 0 if the panel is not in the list, so
     * next/prev then step from the first entry.
     */
    private var currentAfcIndex = 0
    /**
     * Name of the file request still waiting on FileBus; events with any other name are ignored,
     * and it is cleared once a matching event is handled.
     */
    private var fileName: String? = null
    /**
     * Set by requestFile and read by saveUri to pick full settings or RF parameters only.
     */
    private var saveAll = false
    /**
     * Current RF polling job; both RF subscribe methods cancel it before starting a new one, so
     * only one poller runs at a time.
     */
    private var rfJob: Job? = null
    private var showName = false
    private val titleRelay = BehaviorRelay.createDefault("")
    private val canIdRelay = BehaviorRelay.createDefault("")
    private val serialRelay = BehaviorRelay.createDefault("")
    /**
     * Recomputed from afcId on every read; the subscribe methods compute the same values into
     * locals.
     */
    val canEthId: Int
        get() = AlarmSystem.stickFromComplexId(afcId)
    val can: Int
        get() = AlarmSystem.afcFromComplexId(afcId)
    /**
     * Holds -1 when there is no fault, otherwise the string resource shown: state_fault or
     * no_connection.
     */
    private var fault = -1
    /**
     * Last alert sent to the view; the listener compares against it so the view and the RF list
     * change only on transitions.
     */
    private var fireState = PpkMainSettingsView.FireAlert.None
    /**
     * Time of the last message for this panel; checkTimeout flags a lost connection when it is
     * more than 16 seconds old.
     */
    private var lastAction = System.currentTimeMillis()
    /**
     * Starts unlocked and always holds a value, so the value!! reads in the click handlers get a
     * Boolean.
     */
    private val lockRelay = BehaviorRelay.createDefault(false)
    /**
     * True shows the fire-diversion RF list and false shows all RFs; each RF poll re-checks it so
     * results from the other list are dropped.
     */
    private val rfSwitch = MutableStateFlow(false)
    /**
     * Filled once in init with the stick's panels in the user's sort order; nextAfc and prevAfc
     * index into it.
     */
    private val allAfcs: MutableList<AFC> = mutableListOf()

    init {
        // The title is "ip | post" when the build address is empty, otherwise "ip | build - post".
        StickRepository.getStick(stickId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { stick ->
                    if (stick.buildAddress.isEmpty()) {
                        titleRelay.accept("${stick.ip} | ${stick.postAddress}")
                    } else {
                        titleRelay.accept("${stick.ip} | ${stick.buildAddress} - ${stick.postAddress}")
                    }
                },
                { Timber.w(it) }
            )
            .addTo(dataCompositeDisposable)
        // Only the first emission of the panel list is used, so later list changes do not re-sort
        // or move currentAfcIndex.
        StickRepository.getAFCList(stickId)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { all ->
                    val sorted = when (Preferences.getPpkSortOrder()) {
                        PPKAdapter.PPKSortOrder.CAN_ID -> all.sortedBy { it.id }
                        PPKAdapter.PPKSortOrder.CAN_ID_DSC -> all.sortedByDescending { it.id }
                        PPKAdapter.PPKSortOrder.NAME -> all.sortedBy { it.name }
                        PPKAdapter.PPKSortOrder.NAME_DSC -> all.sortedByDescending { it.name }
                        PPKAdapter.PPKSortOrder.SERIAL -> all.sortedBy { it.serial }
                        PPKAdapter.PPKSortOrder.SERIAL_DSC -> all.sortedByDescending { it.serial }
                    }
                    allAfcs.addAll(sorted)
                    // Relays are filled only if this panel is among the stick's panels; otherwise
                    // name, CAN id and serial keep their empty defaults.
                    allAfcs.firstOrNull { it.id == afcId }?.let { current ->
                        name.accept(current.name)
                        // The displayed CAN id is taken from a unique id built from the serial,
                        // stickId and afcId, not read directly from afcId.
                        canIdRelay.accept(
                            AlarmSystem.afcFromUnique(
                                AlarmSystem.uniqueId(
                                    current.serial,
                                    stickId,
                                    afcId
                                )
                            ).toString()
                        )
                        // Stored as an index into the sorted list, so next/prev move relative to
                        // the displayed order.
                        currentAfcIndex = allAfcs.indexOfFirst { afc -> afc.id == current.id }
                        serialRelay.accept(current.serial.toString())
                        serialRelay.accept(current.serial.toString())
                    }
                },
                { Timber.w(it) }
            )
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: PpkMainSettingsView) {
        super.bind(view)
        // The enabled check uses the serial and id held in AfcEventBus; when the panel is
        // disabled, only the RF list is cleared and the no-connection view is shown, and no
        // listener or subscription starts.
        if (!StateManager.afcEnabled(AlarmSystem.uniqueId(AfcEventBus.afcSerial, AfcEventBus.afcId))
        ) {
            this.view?.updateRF(false, emptyList())
            this.view?.showNoConnection(true)
            return
        }
        this.view?.showNoConnection(false)
        alarmSystem.subscribeAfc(afcListener)
        // Pushes the cached alert and fault first, so a rebind shows the last known state before
        // any new message arrives.
        view.updateAlert(fireState)
        view.updateFault(fault)
        // Restarts the timeout window from bind unless no-connection is already shown; in that
        // case only a message for this panel clears it.
        if (fault != R.string.no_connection) {
            lastAction = System.currentTimeMillis()
        }
        subscribeAll()
    }

    private fun subscribeAll() {
        // Lock changes go into lockRelay, which subscribeLock forwards to the view and the click
        // handlers read.
        LockRepository.subscribeLock()
            .subscribe(
                { lockRelay.accept(it) },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
        // The screen starts on the all-RF list; a fire alert switches it to the diversion list.
        subscribeAllRf()
        subscribeCheckTimeout()
        subscribeLock()
        // Only the answer to this presenter's pending request, and only one that carries a uri, is
        // acted on.
        FileBus.eventObservable
            .filter { it.name == fileName && it.uri != null }
            .subscribe(
                {
                    // Cleared before dispatch so a repeated event for the same name does nothing.
                    fileName = null
                    if (it.save) {
                        saveUri(uri = it.uri!!)
                    } else {
                        loadUri(uri = it.uri!!)
                    }
                },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
        addMain(name) { view?.updateName(it) }
        addMain(titleRelay) { view?.setTitle(it) }
        addMain(serialRelay) { view?.setSerial(it) }
        addMain(canIdRelay) { view?.setCanId(it) }
        // Keeps the view's RF toggle in step with whichever list is being polled.
        rfSwitch.onEach { view?.setRfSwitch(it) }.launchIn(viewScope)

        subscribeMode()
        subscribeSound()
        subscribeInputs()
        subscribeValves()
        subscribeRis()
        subscribeMainPower()
        subscribeReservePower()
    }

    fun subscribeRis() {
        val canEthId = AlarmSystem.stickFromComplexId(afcId)
        val can = AlarmSystem.afcFromComplexId(afcId)
        riInteractor.ris(canEthId, can)
            .onEach {
                view?.updateRis(it)
            }
            .launchIn(viewScope)
    }

    fun subscribeInputs() {
        val canEthId = AlarmSystem.stickFromComplexId(afcId)
        val can = AlarmSystem.afcFromComplexId(afcId)
        // Runs on viewScope, so this loop polls every 5 seconds while bound and stops at unbind;
        // each bind starts it again.
        viewScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    // Each pass takes just the first emission of each flow on the IO thread.
                    val fireList = runBlocking { fireInputInteractor.fireInputs(canEthId, can).firstOrNull() }
                    val soueList = runBlocking { soueInputInteractor.soueInputs(canEthId, can).firstOrNull() }
                    // The view is updated only when both lists arrived; fire inputs come before
                    // SOUE inputs in the combined list.
                    if (fireList != null && soueList != null) {
                        withContext(Dispatchers.Main) {
                            view?.updateInputs(fireList + soueList)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                delay(5_000)
            }
        }
    }

    fun subscribeValves() {
        val canEthId = AlarmSystem.stickFromComplexId(afcId)
        val can = AlarmSystem.afcFromComplexId(afcId)
        valvesInteractor.valves(canEthId, can)
            .onEach {
                view?.updateValves(it)
            }
            .launchIn(viewScope)
    }

    fun subscribeSound() {
        soundInteractor.getSoundEnabled(afcId, 10_000L)
            .onEach {
                view?.updateSoundOn(isOn = it)
            }
            .launchIn(viewScope)
    }

    fun subscribeMode() {
        modeInteractor.getMode(afcId, 10_000L)
            .onEach { view?.updateAutoMode(it) }
            .launchIn(viewScope)
    }

    fun subscribeMainPower() {
        val canEthId = AlarmSystem.stickFromComplexId(afcId)
        val can = AlarmSystem.afcFromComplexId(afcId)
        // A Fault state is passed to the view as -1F, and a Normal state as its measured value.
        mainPowerInteractor.powerState(canEthId, can, null)
            .onEach { powerState ->
                when (powerState) {
                    is PowerState.Fault -> view?.updateMainVoltage(-1F)
                    is PowerState.Normal -> view?.updateMainVoltage(powerState.value)
                }
            }
            .launchIn(viewScope)
    }

    fun subscribeReservePower() {
        val canEthId = AlarmSystem.stickFromComplexId(afcId)
        val can = AlarmSystem.afcFromComplexId(afcId)

        Timber.d("subscribeReservePower canEthId $canEthId $can")
        // Same -1F mapping for faults as main power, with each state logged for tracing.
        reservePowerInteractor.powerState(canEthId, can, null)
            .onEach { powerState ->
                Timber.d("subscribeReservePower updPowerState $powerState")
                when (powerState) {
                    is PowerState.Fault -> view?.updateReserveVoltage(-1F)
                    is PowerState.Normal -> view?.updateReserveVoltage(powerState.value)
                }
            }
            .launchIn(viewScope)
    }

    /**
     * Switches to the fire-diversion list and replaces any running RF poller with one that fetches
     * every 10 seconds.
     */
    fun subscribeFireRf() {
        rfSwitch.value = true
        rfJob?.cancel()
        // DROP_OLDEST keeps only the newest tick when a fetch is slow, so ticks do not queue up
        // behind it.
        val ticker = intervalFlow(
            10,
            TimeUnit.SECONDS
        ).buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
        rfJob = ticker.map { rfListInteractor.fireDiversionGroupedRfs(canEthId, can) }
            .flowOn(Dispatchers.IO)
            .onStart { view?.updateRF(true, emptyList()) }
            .onEach { if (rfSwitch.value) view?.updateRF(false, it) }
            .launchIn(viewScope)
    }

    /**
     * The all-RF counterpart of subscribeFireRf: the switch goes false and the list is fetched
     * every 5 seconds.
     */
    fun subscribeAllRf() {
        rfSwitch.value = false
        rfJob?.cancel()
        val ticker = intervalFlow(
            5,
            TimeUnit.SECONDS
        ).buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
        rfJob = ticker.map { rfListInteractor.allGroupedRfs(canEthId, can) }
            .flowOn(Dispatchers.IO)
            .onStart { view?.updateRF(true, emptyList()) }
            .onEach { if (!rfSwitch.value) view?.updateRF(false, it) }
            .launchIn(viewScope)
    }

    private fun subscribeCheckTimeout() {
        // Ticks every 15 seconds against the 16-second limit; with a last message at 0s and ticks
        // at 15s and 30s, the first tick sees 15s and passes, and the second sees 30s and flags no
        // connection.
        Flowable.interval(15, TimeUnit.SECONDS, Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { checkTimeout() },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
    }

    private fun subscribeLock() {
        lockRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view?.lock(it) },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
    }

    override fun unbind() {
        super.unbind()
        // Stops messages from updating the fault, alert and name state once the view is gone.
        alarmSystem.unsubscribeAfc(listener = afcListener)
    }

    fun onBackPressed() = NavigationBus.showAfcList()

    /**
     * Wraps around: with 3 panels and currentAfcIndex 2, nextIndex is 3, which is at least the
     * size, so panel 0 opens.
     */
    fun nextAfc() {
        if (allAfcs.isEmpty()) return
        var nextIndex = currentAfcIndex + 1
        // Unbinds before navigating, so this screen's subscriptions and listener end before the
        // next panel's screen opens.
        unbind()
        if (nextIndex >= allAfcs.size) {
            NavigationBus.openPPK(stickId, allAfcs[0].id)
        } else {
            NavigationBus.openPPK(stickId, allAfcs[nextIndex].id)
        }
    }

    fun refresh() {
        // Kept in a local so the same view can be bound again after unbind.
        val view = this.view ?: return
        this.view?.updateInputs(emptyList())
        this.view?.updateValves(emptyList())
        this.view?.updateRis(emptyList())
        // Unbind and bind restart every view subscription, including the connection check and the
        // 5-second input loop.
        unbind()
        bind(view)
    }

    /**
     * Wraps the other way: from index 0, nextIndex is -1, so the last panel in allAfcs opens.
     */
    fun prevAfc() {
        if (allAfcs.isEmpty()) return
        var nextIndex = currentAfcIndex - 1
        unbind()
        if (nextIndex < 0) {
            NavigationBus.openPPK(stickId, allAfcs[allAfcs.size - 1].id)
        } else {
            NavigationBus.openPPK(stickId, allAfcs[nextIndex].id)
        }
    }

    fun onInputClick(index: Int) {
        // Navigation and writes are ignored while the screen is locked; most handlers below check
        // this same guard first.
        if (lockRelay.value!!) {
            return
        }
        NavigationBus.selectInput(i = index)
    }

    fun onValveClick(index: Int) {
        if (lockRelay.value!!) {
            return
        }
        NavigationBus.selectValve(i = index)
    }

    fun openSettings() {
        if (lockRelay.value!!) {
            return
        }
        NavigationBus.openSettings()
    }

    /**
     * The name is split into two parts written into two consecutive registers; a missing config
     * ends the call without writing.
     */
    fun setNewName(newName: String) = presenterScope.launch {
        if (lockRelay.value!!) {
            return@launch
        }
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        try {
            val (part1, part2) = splitName(newName)
            alarmSystem.write(
                canEthId = canEthId,
                can = can,
                register = config.cfg.ppkName,
                value = part1
            )
            alarmSystem.write(
                canEthId = canEthId,
                can = can,
                register = config.cfg.ppkName.getNext(),
                value = part2
            )
            // The relay changes only after both writes return; a failed write is logged and leaves
            // the old name shown.
            name.accept(newName)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun onAddRfClick() {
        if (lockRelay.value!!) {
            return
        }
        NavigationBus.addRf()
    }

    fun onFaultClick() {
        NavigationBus.showAfcFaults()
    }

    fun onAutoClick() = presenterScope.launch {
        if (lockRelay.value!!) {
            return@launch
        }
        val config = alarmSystem.getConfig(this@PpkMainSettingsPresenter.canEthId) ?: return@launch
        // The dialog opens with the current autoOff value from the panel's config.
        view?.showAutoDialog(config.ctl.autoOff)
    }

    fun onSoundClick(checked: Boolean) = presenterScope.launch {
        if (lockRelay.value!!) {
            return@launch
        }
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        // The register stores beeper-off, so the checked state is inverted: checked true writes
        // false.
        alarmSystem.write(
            canEthId = canEthId,
            can = can,
            register = config.ctl.beeperOff,
            value = !checked
        )
    }

    fun onSaveClick() {
        if (lockRelay.value!!) {
            return
        }
        requestFile(all = true)
    }

    fun onRfSaveClick() {
        if (lockRelay.value!!) {
            return
        }
        requestFile(all = false)
    }

    private fun requestFile(all: Boolean) {
        // The stick is looked up from afcId's stick part, and the formatter turns it into a file
        // name; saveAll and fileName are stored before FileBus is asked, so the answer handled in
        // subscribeAll can be matched and routed to saveUri.
        StickRepository.getStick(AlarmSystem.stickFromComplexId(afcId))
            .subscribeOn(Schedulers.io())
            .map(PpkMainSettingsPresenterRequestFileFormatter(all, this))
            .subscribe(
                {
                    saveAll = all
                    fileName = it
                    FileBus.requestSaveFile(name = it)
                },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
    }

    private fun saveUri(uri: Uri) {
        // Loading and writing run on the IO scheduler, and doFinally hides the dialog after
        // success or failure.
        view?.showSaveDialog()
        (if (saveAll) {
            settings.loadAll()
        } else {
            settings.loadRf()
        })
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // Full settings go to the file settings store and RF-only data goes to the RF
                // params store, chosen by the same saveAll flag.
                Completable.fromAction {
                    if (saveAll) {
                        FileSettingsRepository.saveData(uri, it)
                    } else {
                        RFParamsRepository.saveData(uri, it)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view?.hideSaveDialog() }
            .subscribe(
                {
                    view?.toast(R.string.saved)
                },
                {
                    view?.toast(R.string.common_error)
                    Timber.w(it)
                }
            )
            .addTo(viewCompositeDisposable)
    }

    fun onLoadClick() {
        if (lockRelay.value!!) {
            return
        }
        // Setting fileName here lets the FileBus filter accept the open-file answer with the same
        // name.
        fileName = ""
        FileBus.requestOpenFile(name = "")
    }

    private fun loadUri(uri: Uri) {
        // A false result from loadSettings becomes an error, so applySettings runs only after a
        // successful load.
        FileSettingsRepository.loadSettings(uri)
            .flatMap {
                if (!it) throw RuntimeException("load fail")
                FileSettingsRepository.applySettings(afcId)
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A true apply result calls AfcEventBus.updateProgress(0), and false shows the
                    // load error.
                    if (it) AfcEventBus.updateProgress(0) else view?.toast(R.string.load_error)
                },
                {
                    view?.toast(R.string.load_error)
                    Timber.w(it)
                }
            )
            .addTo(dataCompositeDisposable)
    }

    // Reports a lost connection when no message has arrived for 16 seconds.
    private fun checkTimeout() {
        // The fault check makes this fire once per outage instead of on every tick.
        if (lastAction + 16000 < System.currentTimeMillis() && fault != R.string.no_connection) {
            fault = R.string.no_connection
            view?.updateFault(fault)
        }
    }

    /**
     * Receives messages for any panel, keeps only those for this afcId, and turns them into fault,
     * alert and name updates.
     */
    inner class AfcListener : Interfaces.IAfcListener {
        override fun onAfcMessage(
            serial: Long,
            address: Int,
            afcName: String,
            afcFault: Boolean,
            lFire1: Boolean,
            lFire2: Boolean,
            eFire1: Boolean,
            eFire2: Boolean
        ) {
            if (address != afcId) {
                return
            }
            // Any message for this panel counts as proof of connection for the timeout check.
            lastAction = System.currentTimeMillis()
            // Fault changes go to the view only on transitions, and the view update is posted to
            // the main thread along with AfcEventBus.showName.
            if (afcFault && fault != R.string.state_fault) {
                fault = R.string.state_fault
                AndroidSchedulers.mainThread().scheduleDirect {
                    view?.updateFault(R.string.state_fault)
                    AfcEventBus.showName(showName, fault)
                }
            } else if (!afcFault && fault != -1) {
                fault = -1
                AndroidSchedulers.mainThread().scheduleDirect {
                    view?.updateFault(-1)
                    AfcEventBus.showName(showName, fault)
                }
            }
            // A stage counts if it is reported locally or externally.
            val fire1 = lFire1 || eFire1
            val fire2 = lFire2 || eFire2
            // Local when local stage 2 is set, or when local stage 1 is set with no stage 2 from
            // either side; with lFire1 and eFire2 set, fire2 is true and fireLocal is false,
            // giving Fire2Remote.
            val fireLocal = lFire2 || (!fire2 && lFire1)
            val fireState = when {
                fire2 -> {
                    if (fireLocal) PpkMainSettingsView.FireAlert.Fire2Local else PpkMainSettingsView.FireAlert.Fire2Remote
                }
                fire1 -> {
                    if (fireLocal) PpkMainSettingsView.FireAlert.Fire1Local else PpkMainSettingsView.FireAlert.Fire1Remote
                }
                else -> {
                    PpkMainSettingsView.FireAlert.None
                }
            }
            if (fireState != this@PpkMainSettingsPresenter.fireState) {
                // Any new alert other than None switches to the fire-diversion RF list; returning
                // to None leaves the current list in place.
                if (fireState != PpkMainSettingsView.FireAlert.None) {
                    rfSwitch.value = true
                    subscribeFireRf()
                }
                this@PpkMainSettingsPresenter.fireState = fireState
                // The view update is subscribed on the main thread through a Completable.
                Completable.fromCallable { view?.updateAlert(fireState) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {},
                        { Timber.w(it) }
                    )
                    .addTo(viewCompositeDisposable)
            }
            if (afcName != name.value) {
                name.accept(afcName)
            }
        }
    }

    fun onStartClick() = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        // Writes true to the panel's manual start register.
        alarmSystem.write(canEthId, can, config.ctl.manualStart, true)
    }

    fun onStopClick() = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        // Writes true to the panel's manual stop register.
        alarmSystem.write(canEthId, can, config.ctl.manualStop, true)
    }

    override fun toggleServiceMode(rf: Int, diversion: Boolean) {
        presenterScope.launch {
            if (lockRelay.value!!) return@launch
            val config = alarmSystem.getConfig(canEthId) ?: return@launch
            // rf indexes the config's RF device array; diversion is written as that device's
            // disabled flag.
            alarmSystem.write(canEthId, can, config.cfg.rf.dev[rf].disabled, diversion)
        }
    }

    override fun rfClick(rf: Int) {
        if (lockRelay.value!!) {
            return
        }
        // Navigation is ignored while locked.
        NavigationBus.openRf(rf)
    }

    override fun groupEdit(group: Int) {
        if (lockRelay.value!!) {
            return
        }
        NavigationBus.openRfGroup(group)
    }
}
