/*
 * Shows the event slots of one node, identified by canEthId, and lets the user rename events and
 * scan event names from PPKs. Event names from the interactor are combined with the bit
 * processor's per-PPK state cache. Each event is listed with the PPKs whose state string has a '1'
 * at its slot, and the list reaches the view through a BehaviorRelay on the main thread. Scan
 * progress, cancel-button and current-PPK state live in StateFlows that are mirrored to the view
 * after bind. Both scans share scanJob and are refused while scanProgress is true.
 */
package com.valsavo.firealarmsystem.ui.devices.net

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.room.dao.EventDao
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.module.event.EventBitProcessor
import com.valsavo.firealarmsystem.module.event.EventProcessor
import com.valsavo.firealarmsystem.module.event.EventScanInteractor
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.processor.CoroutineProcessor
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.repositories.LockRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject
import timber.log.Timber

class NetEventsPresenter(val canEthId: Int) : BasePresenter<INetEvents>() {

    /**
     * Mirrors LockRepository from construction on; while it is true, onEventClick ignores taps.
     */
    private var lock = false

    private val eventsInteractor: NewEventsInteractor by Di.inject()
    private val eventDao: EventDao by Di.inject()
    private val sticksDao: SticksDao by Di.inject()
    private val alarmSystem: AlarmSystem by Di.inject()
    private val eventScanInteractor: EventScanInteractor by Di.inject()

    /**
     * The same instance is passed to the event processor, and its cache is read in
     * subscribeEvents.
     */
    private val eventBitProcessor = EventBitProcessor(canEthId, eventDao)
    private val eventProcessor: CoroutineProcessor = EventProcessor(canEthId, eventBitProcessor, alarmSystem)
    /**
     * Keeps the last built list, so onEventClick can read an event's current name by its index.
     */
    private val events: BehaviorRelay<List<UiEvent>> = BehaviorRelay.create()
    private val scanProgress = MutableStateFlow(false)
    private val cancelButton = MutableStateFlow(false)
    /**
     * Written by both scans: once from the DAO for a single PPK, or through the callback during a
     * full scan.
     */
    internal val currentPpkName = MutableStateFlow("")
    private val currentPpk = MutableStateFlow(false)
    /**
     * Holds only the most recently launched scan; cancelScan cancels it.
     */
    private var scanJob: Job? = null

    init {
        subscribeData()
    }

    private fun subscribeData() {
        LockRepository
            .subscribeLock()
            .subscribe(
                { lock = it },
                { Timber.w(it) }
            ).addTo(dataCompositeDisposable)
    }

    override fun bind(view: INetEvents) {
        super.bind(view)
        subscribeView()
        subscribeEvents()
        // Started in viewScope, so the processor's work is tied to the view binding rather than to
        // the presenter.
        eventProcessor.start(viewScope)
        scanProgress
            .onEach { this.view?.showProgress(it) }
            .launchIn(viewScope)

        cancelButton
            .onEach { this.view?.cancelButton(it) }
            .launchIn(viewScope)

        currentPpk
            .onEach { this.view?.showCurrentPpk(it) }
            .launchIn(viewScope)

        currentPpkName
            .onEach { this.view?.currentPpkName(it) }
            .launchIn(viewScope)
    }

    private fun subscribeEvents() {
        // Rebuilds the whole list whenever either the cache or the event list emits. For example,
        // for slot 2 and a cache entry for can 5 with states "0010", states[2] is '1', so PPK 5 is
        // listed if the DAO finds it under complexId(canEthId, 5).
        combine(
            eventBitProcessor.cache,
            eventsInteractor.events(canEthId)
        ) { stateCache, events ->
            events.map { event ->
                val slot = event.slot
                // PPKs whose state string has the event's slot bit set
                val ppks = stateCache
                    .filter { (_, states) -> states[slot] == '1' }
                    .mapNotNull { (can, _) ->
                        val dbCan = AlarmSystem.complexId(canEthId, can)
                        // Each matching PPK is looked up per event on every emission, and PPKs not
                        // found in the database are dropped.
                        sticksDao.getPpkByCan(canEthId, dbCan)?.let { ppk ->
                            UiEventPpk(
                                can = ppk.can,
                                name = ppk.name
                            )
                        }
                    }
                UiEvent(slot, event.name, ppks)
            }
        }
            .onEach { this.events.accept(it) }
            .launchIn(viewScope)
    }

    private fun subscribeView() {
        events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view?.updateEvents(it) },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
    }

    fun onGoClick() {
        NavigationBus.showAfcList()
    }

    fun onGoDeviceClick() {
        NavigationBus.showStickDevices()
    }

    fun onEventClick(event: Int) {
        if (lock) return
        context?.let { context ->
            val name = events.value!![event].name
            RequestBuilder.showNameDialog(
                context,
                context.getString(R.string.choose_event_name, event + 1),
                name,
                maxLength = -1
            ) {
                // Saved in presenterScope, so the save is not tied to the view scope.
                presenterScope.launch {
                    eventsInteractor.setName(canEthId, event, it)
                }
            }
        }
    }

    fun showPpkListDialog() = presenterScope.launch {
        // Listing PPKs is refused while a scan runs, and the user gets a message instead.
        if (scanProgress.value) {
            view?.showScanningInProgressMessage()
            return@launch
        }

        val list = sticksDao.getPpkList(canEthId)
        view?.showPpkListDialog(list)
    }

    fun scanNamesForCan(can: Int) {
        if (scanProgress.value) {
            view?.showScanningInProgressMessage()
            return
        }

        // Sets the three flags, shows the PPK's name (empty if not found), and then scans. The
        // flags are reset here only if the scan returns normally; after a cancel, cancelScan
        // resets them.
        scanJob = presenterScope.launch {
            scanProgress.value = true
            cancelButton.value = true
            currentPpk.value = true

            val afc = sticksDao.getPpkByCan(canEthId, AlarmSystem.complexId(canEthId, can))
            currentPpkName.value = afc?.name ?: ""

            eventScanInteractor.scanPpkNames(canEthId, can)

            currentPpk.value = false

            cancelButton.value = false
            scanProgress.value = false
        }
    }

    fun scanAllNames() {
        if (scanProgress.value) {
            view?.showScanningInProgressMessage()
            return
        }

        scanJob = presenterScope.launch {
            scanProgress.value = true
            cancelButton.value = true
            currentPpk.value = true

            // The callback updates currentPpkName as the scan moves from one PPK to the next.
            eventScanInteractor.scanAllNames(canEthId, currentPpkName = { currentPpkName.value = it })

            currentPpk.value = false

            cancelButton.value = false
            scanProgress.value = false
        }
    }

    fun clearAllNames() = presenterScope.launch {
        // Clearing names is refused during a scan, like the other actions.
        if (scanProgress.value) {
            view?.showScanningInProgressMessage()
            return@launch
        }

        eventsInteractor.clearAllNames(canEthId)
    }

    fun cancelScan() = presenterScope.launch {
        // A cancelled job skips its own reset lines, so the flags are cleared here instead.
        scanJob?.cancel()
        scanJob = null

        cancelButton.value = false
        scanProgress.value = false
        currentPpk.value = false
    }
}
