/*
 * Tracks the alarm state of each uid and turns changes in it into stored alerts. startWorkDay must
 * run first: it loads uids from StickRepository and seeds a State for each, then loadAlerts
 * restores open alerts into those States and caches, and only after that startCheckStates launches
 * two endless loops on their own threads. checkStates compares each live state from alarmSystem
 * with the stored State every 50 ms, while checkFire polls the two fire lists every 500 ms. The
 * alarms, fireAlarms and fire list caches mirror open alerts, so each alert is inserted once and
 * resolved once.
 */
package com.valsavo.firealarmsystem.protocol

import android.util.LongSparseArray
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.module.fire.FireRepository
import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject
import timber.log.Timber

object StateManager {

    /**
     * Last accepted State per uid; checkStates walks it by index with keyAt, so entries added or
     * cleared from another thread change what a pass sees.
     */
    internal val states = LongSparseArray<State>()
    /**
     * Mirrors the keys of states; checkStates compares its size with alarmSystem.uids to detect
     * uids it has not seen yet.
     */
    internal val uids = mutableSetOf<Long>()

    private val fireRepository by Di.inject<FireRepository>()
    private val alarmSystem by Di.inject<AlarmSystem>()
    private val rfListInteractor by Di.inject<RfListInteractor>()

    /**
     * Incremented once per uid examined in each checkStates pass, so it grows by states.size()
     * every 50 ms.
     */
    var nb = 0L

    /**
     * Open non-fire alerts keyed by key(), letting findAlert answer without a repository query; an
     * entry leaves only after resolveAlert succeeds.
     */
    private val alarms = hashMapOf<Long, Alert>()
    /**
     * Uids with an open fire1 alert; checkFire diffs this against the incoming list, so a uid is
     * added only after its alert was inserted.
     */
    private val fire1List = mutableListOf<Long>()
    private val fire2List = mutableListOf<Long>()

    /**
     * Open fire alerts keyed by uid and fire type (1 or 2), used by checkFire to find the alert to
     * resolve.
     */
    private val fireAlarms = hashMapOf<Pair<Long, Int>, Alert>()

    /**
     * Fixed when the object is first initialised; checkTimeout treats a stateTime equal to this as
     * never reported, so it never resolves on that basis.
     */
    internal val startTime = System.currentTimeMillis()

    /**
     * 60 s freshness window in milliseconds; checkStates ignores live states older than four times
     * this, 240 s.
     */
    const val TIMEOUT = 60000L

    private const val TAG = "StateManager"

    /**
     * Holds the last accepted values for one uid; checkStates compares live values against it and
     * copies them in only once every alert they imply has been handled.
     */
    class State {
        //Диагностические флаги
        var time = 0L


        //Разобранные байты
        var fire1: Boolean = false
        var fire2: Boolean = false
        var fault: Boolean = false
        var eFire1 = false
        var eFire2 = false
        var auto: Byte = 0
        var stateRf: Byte = 0
        var diversions: Byte = 0



        var evStateWork = false
        var evStateFire = false
        var evStateFault = false
        var evStateAoff = false
        var evStatePower = false

        var faultMainPower = false
        var faultReservePower = false

        var input = byteArrayOf(0, 0)
        var same = byteArrayOf(0, 0)
        var valves = byteArrayOf(0, 0, 0, 0, 0, 0, 0)

        var name = ""

        //Состояния выхода

        fun setInputI(i: Int, v: Int) {
            // toByte keeps only the low 8 bits, so 258 is stored as 2 and 200 as -56.
            input[i] = v.toByte()
        }

        fun setSameI(i: Int, v: Int) {
            same[i] = v.toByte()
        }

        fun setValveI(i: Int, v: Int) {
            valves[i] = v.toByte()
        }
    }

    /**
     * Whenever StickRepository reports deleted entries, all tracked states and uids are dropped;
     * stream errors end the subscription quietly instead of crashing.
     */
    init {
        StickRepository.deletedAFCs().toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io()).onErrorResumeNext(Flowable.empty<Boolean>())
                .subscribe({ deleteAFCs() }, {Timber.w(it)})
    }

    /**
     * Only states and uids are cleared, not the alert caches; the next checkStates pass then finds
     * fewer uids than alarmSystem.uids and re-adds them with fresh States.
     */
    internal fun deleteAFCs() {
        states.clear()
        uids.clear()
    }

    /**
     * Raises a type-0 alert once stateTime is more than TIMEOUT behind time and none is open, and
     * resolves it once a real stateTime is back inside the window. Example: stateTime 1000, time
     * 62000 gives 61000 < 62000, so an alert is added; when stateTime + TIMEOUT equals time
     * exactly, neither branch runs.
     */
    private fun checkTimeout(uid: Long, time: Long, stateTime: Long) {
        try {
            val dig = AlarmSystem.serialFromUnique(uid)
            val address = AlarmSystem.complexFromUnique(uid)
            val lastAlarm = findAlert(address, 0)
            if (stateTime + TIMEOUT < time && lastAlarm == null) { // Новая тревога
                addAlert(Alert(Alert.getMessageByType(0), dig, address, time, 0))
            } else if (startTime != stateTime && stateTime + TIMEOUT > time && lastAlarm != null){ // Тревога уже есть, по обновления статуса убираем
                removeAlert(lastAlarm, time)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cache entry is written only after the insert returns, so a failed insert leaves nothing
     * cached and callers see false and can retry on a later pass.
     */
    private fun addAlert(alert: Alert) = try {
        AlertRepository.insertAlert(alert)
        alarms[key(alert)] = alert
        true
    } catch (ignore: Exception) {
        //DO NOTHING
        false
    }

    /**
     * Packs dig into the high 32 bits and type into the low ones; dig 5 and type 3 give 5 ×
     * 4294967296 + 3 = 21474836483.
     */
    private fun key(alert: Alert) = (alert.dig.toLong() shl 32) or alert.type.toLong()

    private fun removeAlert(lastAlarm: Alert, time: Long) {
        // The cache keeps the alert if resolving fails, so findAlert still finds it and a later
        // pass can try again.
        if (AlertRepository.resolveAlert(lastAlarm, time)) {
            alarms.remove(key(lastAlarm))
        }
    }

    /**
     * Starts the startup chain; doFinally calls loadAlerts even when reading the uids fails, so
     * the polling loops still start.
     */
    fun startWorkDay() {
        Flowable.fromCallable { StickRepository.getAllUids() }
                .subscribeOn(Schedulers.newThread())
                .firstOrError()
                .doFinally(this::loadAlerts)
                .subscribe({
                    // Non-positive uids are shifted up by 2^32: -1 becomes 4294967295 and 0
                    // becomes 4294967296.
                    uids.addAll(it.map { if (it <= 0) it + 0x100000000L else it })
                    uids.forEach {
                        // Seeding time with startTime marks the uid as not reported yet for
                        // checkTimeout.
                        states.put(it, State().apply { time = startTime })
                    }
                }, { Timber.w(it) })
    }

    /**
     * Second startup step; doFinally starts the polling loops after all restored alerts are
     * applied, or after a failure.
     */
    private fun loadAlerts() {
        AlertRepository.getActiveAlerts()
                .subscribeOn(Schedulers.newThread())
                .firstOrError()
                .doFinally(this::startCheckStates)
                .flatMapObservable {
                    Observable.fromIterable(it)
                }
                .subscribe({ loadAlert(it) }, { Timber.w(it) })
    }

    /**
     * Restores one open alert from storage, creating a State for uids not yet known. Flags are set
     * to the values the check methods treat as alarming (same 2, input 3, valves 4, stateRf 2), so
     * the first comparison finds the alarm already present and raises no duplicate.
     */
    internal fun loadAlert(alert: Alert) {
        val uid = alert.uid()
        var state = states.get(uid)
        if (state == null) {
            state = State().apply { time = System.currentTimeMillis() }
            states.put(uid, state)
            uids += uid
        }
        when (Alert.clearType(alert.type)) {
            0 -> {
                state.time = alert.time
            }
            // Fire alerts go to fireAlarms and the fire lists for checkFire and return early, so
            // they are never put into alarms.
            1 -> {
                state.fire1 = true
                fireAlarms.put(uid to 1, alert)
                fire1List += uid
                return
            }
            2 -> {
                state.fire2 = true
                fireAlarms.put(uid to 2, alert)
                fire2List += uid
                return
            }
            3 -> {
                state.fault = true
            }
            4 -> {
                state.stateRf = 2
            }
            5 -> {
                // clearNumber picks the array index; an index beyond the two same entries throws
                // out of this call.
                var t = Alert.clearNumber(alert.type)
                state.same[t] = 2
            }
            6 -> {
                state.input[Alert.clearNumber(alert.type)] = 3
            }
            7 -> {
                state.valves[Alert.clearNumber(alert.type)] = 4
            }
            8 -> {
                state.faultMainPower = true
            }
            9 -> {
                state.faultReservePower = true
            }
            else -> Unit
        }
        alarms.put(key(alert), alert)
    }

    /**
     * Last startup step: hands the known uids to alarmSystem, then runs both endless loops on new
     * threads; retry() resubscribes a loop whose body threw, restarting it from the top.
     */
    private fun startCheckStates() {
        alarmSystem.uids.addAll(uids)
        Completable.fromCallable(this::checkStates)
                .subscribeOn(Schedulers.newThread())
                .retry()
                .subscribe()
        Completable.fromCallable(this::checkFire)
                .subscribeOn(Schedulers.newThread())
                .retry()
                .subscribe()
    }

    private fun checkFire() {
        while (true) {
            val time = System.currentTimeMillis()
            // A failed read skips this pass, and the lists are read again 500 ms later.
            val incomeFire2 = runBlocking { try { fireRepository.fire2.first() } catch (ignore: Throwable) { null } }
            val incomeFire1 = runBlocking { try { fireRepository.fire1.first() } catch (ignore: Throwable) { null } }
            if (incomeFire2 == null || incomeFire1 == null) {
                Thread.sleep(500)
                continue
            }

            // List minus removes every matching element. Example: fire1List [5, 7] and incoming
            // [7, 9] give newFire1 [9] and deleteFire1 [5].
            val newFire2 = incomeFire2 - fire2List
            val newFire1 = incomeFire1 - fire1List

            val deleteFire2 = fire2List - incomeFire2
            val deleteFire1 = fire1List - incomeFire1

            newFire1.forEach { uid ->
                val address = AlarmSystem.complexFromUnique(uid)
                val dig = AlarmSystem.serialFromUnique(uid)
                if (addFireAlert(Alert(Alert.getMessageByType(1), dig, address, time, 1))) {
                    // The uid is recorded only after the insert succeeds, so a failed insert shows
                    // up as new again on the next pass.
                    fire1List += uid
                }
            }

            newFire2.forEach { uid ->
                val address = AlarmSystem.complexFromUnique(uid)
                val dig = AlarmSystem.serialFromUnique(uid)
                if (addFireAlert(Alert(Alert.getMessageByType(2), dig, address, time, 2))) {
                    fire2List += uid
                }
            }

            deleteFire2.forEach { uid ->
                val alert = fireAlarms[uid to 2]
                // With no cached alert the uid stays in the list and is retried every pass.
                if (alert != null && AlertRepository.resolveAlert(alert, time)) {
                    fire2List -= uid
                }
            }

            deleteFire1.forEach { uid ->
                val alert = fireAlarms[uid to 1]
                if (alert != null && AlertRepository.resolveAlert(alert, time)) {
                    fire1List -= uid
                }
            }

            Thread.sleep(500)
        }
    }

    /**
     * Keys by the alert's uid and its type, matching the uid to 1 and uid to 2 lookups in
     * checkFire and loadAlert.
     */
    private fun addFireAlert(alert: Alert)  = try {
        AlertRepository.insertAlert(alert)
        fireAlarms[alert.uid() to alert.type] = alert
        true
    } catch (e: Exception) { false }

    private fun checkStates() {
        while (true) {
            // New uids get a State with time 0 and are only compared from the next pass on,
            // because this branch skips the comparison.
            if (uids.size < alarmSystem.uids.size) {
                val new = alarmSystem.uids - uids
                new.forEach {
                    uids += it
                    states.put(it, State())
                }
            } else {
                for (i in 0 until (states.size())) {
                    nb++
                    val key = states.keyAt(i)
                    val alarmState = alarmSystem.getState(key)
                    val state = states[key] ?: continue
                    val time = System.currentTimeMillis()
                    // A uid with no live state is timed against startTime, so a type-0 alert
                    // appears after 60 s and is never resolved here.
                    if (alarmState == null) {
                        checkTimeout(key, time, startTime)
                    } else {
                        // Live states more than 240 s old are skipped entirely, with no alert
                        // changes and no update of the stored State.
                        if (alarmState.time + 4 * TIMEOUT < time) continue
                        if (alarmState.time < state.time) {
                            checkTimeout(key, time, alarmState.time)
                        }
                        state.name = alarmState.name
                        val fault = alarmState.fault
                        val rf = alarmState.stateRf
                        val same = alarmState.same.copyOf()
                        val inp = alarmState.input.copyOf()
                        val valves = alarmState.valves.copyOf()
                        state.time = time
                        checkTimeout(key, time, alarmState.time)
                        // Only a change of fault, or a change into or out of stateRf 2, is
                        // reported (types 3 and 4); if raising fails the pass skips saving, so the
                        // same change is seen and retried next time.
                        if ((fault != state.fault && !look(key, fault, 3, time))
                                || (rf == 2.toByte() != (state.stateRf == 2.toByte()) && !look(key, rf == 2.toByte(), 4, time))) {
                            continue
                        }
                        // If any check throws, nothing is saved, and the whole comparison is
                        // repeated on the next pass.
                        try {
                            checkSame(key, time, state.same, same)
                            checkInput(key, time, state.input, inp)
                            checkValves(key, time, state.valves, valves)

                        } catch (e: Exception) {
                            Timber.w(e)
                            continue
                        }
                        //Сохраняем состояния
                        state.fault = fault
                        state.stateRf = rf
                        // Values are copied into the existing arrays, so the State keeps its own
                        // arrays and lengths.
                        System.arraycopy(same, 0, state.same, 0, state.same.size)
                        System.arraycopy(valves, 0, state.valves, 0, state.valves.size)
                        System.arraycopy(inp, 0, state.input, 0, state.input.size)
                    }
                }
                Thread.sleep(50)
            }
        }
    }

    /**
     * Values of 2 and above are alarms, compared as signed bytes. For prev 0 and new 3 an alert
     * with detail 1 is raised; for prev 2 and new 4 the open alert is renamed with detail 2; for
     * prev 4 and new 2 it is resolved and replaced with detail 0; for prev 3 and new 1 it is
     * resolved.
     */
    private fun checkSame(uid: Long, time: Long, prevState: ByteArray, newState: ByteArray) {
        val address = AlarmSystem.complexFromUnique(uid)
        for (j in 0 until newState.size) {
            if (newState[j] != prevState[j]) { //Если состояния изменились
                if(newState[j] < 2 && prevState[j] < 2){ //Если ни одно состояние не тревожное
                    continue
                }
                val type = Alert.typeForN(5, j)
                if (newState[j] >= 2 && prevState[j] >= 2) {
                    //Если тревога была и осталась
                    if (prevState[j] == 2.toByte()) {
                        findAlert(address, type)?.let { alert ->
                            alert.name = Alert.getMessageByType(alert.type, newState[j] - 2)
                            AlertRepository.insertAlert(alert)
                        }
                    } else {
                        findAlert(address, type)?.let { removeAlert(it, time) }
                        look(uid, true, type, time, newState[j] - 2)
                    }
                } else {
                    look(uid, newState[j] >= 2, type, time, newState[j] - 2)
                }
            }
        }
    }

    /**
     * Same scheme as checkSame with an alarm threshold of 3, so detail is the value minus 3.
     */
    private fun checkInput(uid: Long, time: Long, prevState: ByteArray, newState: ByteArray) {
        val address = AlarmSystem.complexFromUnique(uid)
        for (j in 0 until newState.size) {
            if (newState[j] != prevState[j]) { //Если состояния изменились
                if(newState[j] < 3 && prevState[j] < 3){ //Если ни одно состояние не тревожное
                    continue
                }
                val type = Alert.typeForN(6, j)
                if (newState[j] >= 3 && prevState[j] >= 3) {
                    //Если тревога была и осталась
                    if (prevState[j] == 3.toByte()) {
                        findAlert(address, type)?.let { alert ->
                            alert.name = Alert.getMessageByType(alert.type, newState[j]- 3)
                            AlertRepository.insertAlert(alert)
                        }
                    } else {
                        findAlert(address, type)?.let { removeAlert(it, time) }
                        look(uid, true, type, time, newState[j]- 3)
                    }
                } else {
                    // Values 1 and 2 are below the alarm threshold of 3, so leaving an alarm state
                    // for them closes the alert.
                    look(uid, newState[j] >= 3, type, time, newState[j]- 3)
                }
            }
            // Runs on every pass for values 1 and 2, changed or not, and only renames an alert
            // that findAlert still finds for this input.
            if (newState[j] == 1.toByte() || newState[j] == 2.toByte()) {
                val type = Alert.typeForN(6, j)

                findAlert(address, type)?.let { alert ->
                    alert.name = FireTabApp.context.getString(R.string.input_fire_format, j + 1, newState[j])
                    AlertRepository.insertAlert(alert)
                }
            }

        }
    }

    /**
     * Same scheme with threshold 4, but the detail is the value minus 5 (4 gives -1), and both 4
     * and 5 as previous values mean rename instead of replace. For prev 4 and new 6 the alert is
     * renamed with detail 1; for prev 6 and new 5 it is replaced with detail 0.
     */
    private fun checkValves(uid: Long, time: Long, prevState: ByteArray, valve: ByteArray) {
        val address = AlarmSystem.complexFromUnique(uid)
        for (j in 0 until valve.size) {
            if (valve[j] != prevState[j]) { //Если состояния изменились
                if(valve[j] < 4 && prevState[j] < 4){ //Если ни одно состояние не тревожное
                    continue
                }
                val type = Alert.typeForN(7, j)
                if (valve[j] >= 4 && prevState[j] >= 4) {
                    //Если тревога была и осталась
                    if (prevState[j] == 4.toByte() || prevState[j] == 5.toByte()) {
                        findAlert(address, type)?.let { alert ->
                            alert.name = Alert.getMessageByType(alert.type, valve[j] - 5)
                            AlertRepository.insertAlert(alert)
                        }
                    } else {
                        findAlert(address, type)?.let { removeAlert(it, time) }
                        look(uid, true, type, time, valve[j] - 5)
                    }
                } else {
                    look(uid, valve[j] >= 4, type, time, valve[j] - 5)
                }
            }
        }
    }

    /**
     * Raises when look is true and returns whether the insert worked; clearing returns true
     * whether or not an alert was open or its resolve succeeded.
     */
    private fun look(uid: Long, look: Boolean, type: Int, time: Long, fault: Int = 0) : Boolean {
        val dig = AlarmSystem.serialFromUnique(uid)
        val address = AlarmSystem.complexFromUnique(uid)
        if (look) {
            if (!addAlert(Alert(Alert.getMessageByType(type, fault), dig, address, time, type))) {
                return false
            }
        } else {
            val alert = findAlert(address, type) ?: return true
            removeAlert(alert, time)
        }
        return true
    }

    /**
     * Builds the lookup key from address and type, the same layout key() builds from dig and type.
     */
    private fun findAlert(address: Int, type: Int): Alert? = alarms[(address.toLong() shl 32) or type.toLong()]

    /**
     * True only when a live state exists and was updated within the last TIMEOUT; a state 30 s old
     * gives true, a missing one gives false.
     */
    fun afcEnabled(uid: Long): Boolean {
        return alarmSystem.getState(uid)?.time?.let { it + TIMEOUT > System.currentTimeMillis() } ?: false
    }
}
