/*
 * Presents the alert list, loops an alarm sound and handles export, mute, filter and AFC actions.
 * Construction starts the data subscriptions (sound, alert list, badges, file-save replies), held
 * in dataCompositeDisposable; bind adds view subscriptions, held in viewCompositeDisposable.
 * Alerts flow from the interactor into alertsSubject, which is throttled to derive stateSubject
 * and refresh the view. The sound state combines the interactor's sound state, the fault-sound
 * flag and reported AFC fires not yet muted, and play switches the MediaPlayer only when that
 * state changes. Export stores a range and a file name, and saving starts when FileBus answers for
 * that name.
 */
package com.valsavo.firealarmsystem.ui.alerts

import android.media.MediaPlayer
import android.net.Uri
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.interactors.AlertInteractor
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.repositories.LockRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class AlertsPresenter : BasePresenter<AlertsView>() {
    companion object {
        /**
         * These values double as play states for play: 1 selects the fault track, 2 the fire
         * track, and 0 means silence.
         */
        private const val STATE_NO_ALERTS = 1
        private const val STATE_ALERTS_EXISTS = 2
    }

    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Starts at STATE_NO_ALERTS, so a view bound before any alerts arrive shows the empty
     * placeholder.
     */
    private val stateSubject = BehaviorRelay.createDefault(STATE_NO_ALERTS)
    /**
     * Starts as an empty list, so saveAlerts has a value to read even before the interactor emits.
     */
    private val alertsSubject = BehaviorRelay.createDefault(listOf<AlertPOJO>())
    private val alertsInteractor = AlertInteractor()

    /**
     * Holds AlarmSystem.uniqueId(serial, address) values. Every access locks on the set, because
     * onMuteClick writes from the caller's thread while the sound combiner reads on a computation
     * thread.
     */
    private val mutedFires = mutableSetOf<Long>()
    /** Whether the AFC map has reported a fire since the muted ids were last dropped. */
    private var firesReported = false

    /**
     * True while a save runs; subscribeView shows or hides the save dialog from it.
     */
    private val saveDialog = BehaviorRelay.createDefault(false)

    /**
     * A single player is reused for every state: play resets it, and destroyPresenter releases it
     * without creating a new one.
     */
    private var mediaPlayer = MediaPlayer()
    private var playState = 0 // 0 - no play, STATE_NO_ALERTS - fault play, STATE_ALERTS_EXISTS - fire play

    /**
     * from, to, isFiltered and fileName are set by onExportClick and read later by saveAlerts,
     * once FileBus replies.
     */
    private var from: Long = 0
    private var to: Long = 0
    private var isFiltered: Boolean = false
    private var fileName: String? = null

    init {
        subscribeData()

        // Only a reply for the last requested file name, with a uri and the save flag set, starts
        // saving; any other reply is ignored.
        FileBus.eventObservable
            .filter { it.name == fileName && it.uri != null && it.save }
            .subscribe({ saveAlerts(it.uri!!) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    private fun subscribeData() {
        subscribeSound()
        subscribeAlerts()
        subscribeAlertBadges()
    }

    override fun destroyPresenter() {
        super.destroyPresenter()
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    override fun bind(view: AlertsView) {
        super.bind(view)

        subscribeView()
    }

    private fun subscribeView() {
        subscribeFilterType()
        subscribeState()
        subscribeAlertsToShow()

        addMain(saveDialog) { if (it) view?.showSaveDialog() else view?.hideSaveDialog() }
    }

    //region Subscribe
    private fun subscribeSound() {
        // Example: afcState keys {5, 7} with mutedFires {5} leaves 7, so the result is 2 (fire)
        // whatever alerts is. With both muted it falls through: alerts 2 gives 2, alerts 1 with
        // fault gives 1, and alerts 1 without fault gives 0.
        Flowable.combineLatest(
            alertsInteractor.subscribeSoundState(),
            LockRepository.subscribeFaultSound(),
            AfcEventBus.fireAFCs.toFlowable(BackpressureStrategy.LATEST),
            { alerts, fault, afcState ->
                synchronized(mutedFires) {
                    // clear current overlap and manual afc fires once the reported afc fires end
                    if (afcState.isEmpty()) {
                        // Muted ids only last while AFC events are reported. Once the reported
                        // fires end they are dropped, so a later AFC for the same device sounds
                        // again; a map that has not yet reported the muted fire keeps them.
                        if (firesReported) mutedFires.clear()
                        firesReported = false
                    } else {
                        firesReported = true
                        // Any reported AFC key absent from mutedFires forces the fire sound.
                        if ((afcState.keys - mutedFires).isNotEmpty()) { //afc not pressed for this event
                            return@combineLatest STATE_ALERTS_EXISTS
                        }
                    }
                }

                return@combineLatest when {
                    // Any interactor value other than 1 passes through unchanged as the play
                    // state.
                    alerts != STATE_NO_ALERTS -> alerts
                    fault -> STATE_NO_ALERTS
                    else -> 0
                }
            })
            .subscribeOn(Schedulers.computation())
            .retry()
            .subscribe({ play(it) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    private fun subscribeAlertsToShow() {
        // Emits at most the latest list every 750 ms. The empty/non-empty state is derived from
        // that same list, so the placeholder and the list agree.
        alertsSubject.throttleLast(750, TimeUnit.MILLISECONDS, Schedulers.newThread())
            .doOnNext { stateSubject.accept(if (it.isEmpty()) STATE_NO_ALERTS else STATE_ALERTS_EXISTS) }
            .addMain { alerts -> view?.updateAlerts(alerts) }
    }

    private fun subscribeAlerts() {
        alertsInteractor.alerts
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alertsSubject.accept(it) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    private fun subscribeAlertBadges() {
        alertsInteractor.alertBadges
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ AfcEventBus.updateBadges(it) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    private fun subscribeState() {
        stateSubject
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                view?.let {
                    val noAlerts = state == STATE_NO_ALERTS
                    // Filter type 3 counts as "filter on" both here and in subscribeFilterType.
                    val isFilterOn = alertsInteractor.filterTypeValue() == 3

                    it.showEmptyPlaceholder(noAlerts, isFilterOn)
                }
            }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    private fun subscribeFilterType() {
        alertsInteractor.filterType()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.setSelectedFilter(it == 3) }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }
//endregion

    //region Actions
    fun onExportClick(isFiltered: Boolean, from: Long, to: Long) {
        this.isFiltered = isFiltered
        this.from = from
        this.to = to

        val name = AlertRepository.formatName(false)
        // fileName is the value the FileBus listener in init matches the reply against.
        FileBus.requestSaveFile(name)
        fileName = name
    }

    fun updateExportCount(from: Long, to: Long) {
        AlertRepository.getActiveAlertPOJOs()
            .firstOrError()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alerts ->
                view?.updateExportCount(alerts.filter { it.time in from..to }.size)
            }, { it.printStackTrace() })
            .addTo(dataCompositeDisposable)
    }

    fun onMuteClick(type: Int, address: Int, serial: Long) {
        // Only types 1 and 2 add a muted id that silences the fire sound; every type is still
        // passed to muteAlert on the io scheduler.
        if (type == 1 || type == 2)
            synchronized(mutedFires) { mutedFires.add(AlarmSystem.uniqueId(serial, address)) }
        Completable.fromCallable { AlertRepository.muteAlert(type, address) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    fun onSaveClick() {
        AlertRepository.getActiveAlertPOJOs()
            .firstOrError()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alerts ->
                val sortedAlerts = alerts.sortedBy { it.time }
                // After sorting by time, dateFrom is the earliest alert time and dateTo the
                // latest.
                val dateFrom = sortedAlerts.first().time
                val dateTo = sortedAlerts.last().time

                view?.showExportDialog(dateFrom, dateTo, alerts.size)
            }, { it.printStackTrace() })
            .addTo(dataCompositeDisposable)
    }

    fun onAfcClick(stick: Int, type: Int, address: Int, serial: Long) {
        // Mutes first, so this device's fire sound stops even if the AFC lookup that follows
        // fails.
        onMuteClick(type, address, serial)

        StickRepository.getAFC(address, serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Runs only when getAFC succeeds. It opens the PPK screen for a connected stick
                // and otherwise shows a no-connection message.
                if (alarmSystem.isConnected(stick)) {
                    NavigationBus.openPPK(stick, address)
                } else {
                    view?.showMessage(R.string.no_connection)
                }
            }
            .subscribe({}, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }
    //endregion

    private fun play(state: Int) {
        // Skips unchanged states, so repeated combiner emissions with the same value do not
        // restart the track.
        if (playState == state) return
        val context = FireTabApp.context

        playState = state
        // Stop and reset return the player to idle so that a new data source can be set. For state
        // 0 it stays reset, which keeps it silent.
        mediaPlayer.stop()
        mediaPlayer.reset()
        when (state) {
            STATE_NO_ALERTS -> mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.packageName + "/raw/fault"))
            STATE_ALERTS_EXISTS -> mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.packageName + "/raw/ru_fire"))
            else -> return
        }
        // prepare below is synchronous; this listener starts looping playback once preparation
        // completes.
        mediaPlayer.setOnPreparedListener { mediaPlayer.start() }
        mediaPlayer.isLooping = true
        mediaPlayer.prepare()
    }

    fun onVisibility(visibleToUser: Boolean) {
        alertsInteractor.setRead(visibleToUser)
    }

    fun onFilterClick() {
        val type = alertsInteractor.filterTypeValue()
        // Type 2 opens the dialog with the current types and phrase; any other type, null
        // included, clears the filter.
        if (type == null || type != 2)
            alertsInteractor.clearFilter()
        else view?.openFilterDialog(alertsInteractor.filterTypes, alertsInteractor.filterPhrase)
    }

    fun setFilter(types: List<Int>, phrase: String) = alertsInteractor.setFilter(types, phrase)

    fun clearFilter() = alertsInteractor.clearFilter()

    /**
     * Saves the latest unthrottled list, limited to from..to when isFiltered. The dialog shows on
     * subscribe and hides on success, error or disposal.
     */
    private fun saveAlerts(uri: Uri) {
        (if (isFiltered) AlertRepository.saveAlerts(uri, alertsSubject.value!!, from, to)
        else AlertRepository.saveAlerts(uri, alertsSubject.value!!))
            .doOnSubscribe { saveDialog.accept(true) }
            .doFinally { saveDialog.accept(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showMessage(R.string.saved) }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }
}
