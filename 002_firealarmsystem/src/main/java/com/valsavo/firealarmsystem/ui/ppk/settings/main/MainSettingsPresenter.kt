/*
 * Shows and edits the main settings of the device picked by AfcEventBus.afcId. It polls two
 * registers over the device web socket every UPDATE_PERIOD seconds: the controller clock and
 * fire1Time. The clock is stored in timeDiff as an offset from the phone clock, so a one-second
 * ticker can show a running device time without reading the device each second. timeOff holds
 * fire1Time for the view. The init chain reloads settings on the event bus once both relays hold a
 * value. bind must run before polling or the view updates begin.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.main

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.intervalFlow
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class MainSettingsPresenter : BasePresenter<IMainSettingsView>() {

    companion object {
        /**
         * Seconds between register polls in subscribePreferences.
         */
        private const val UPDATE_PERIOD = 30
    }

    private val alarmSystem by Di.inject<AlarmSystem>()

    /**
     * Last fire1Time value read from the device, shown as the auto-off time.
     */
    private val timeOff = BehaviorRelay.create<Int>()
    /**
     * Phone epoch seconds minus device clock seconds, as built by getTime. It stays empty until
     * the first read or user edit.
     */
    private val timeDiff = BehaviorRelay.create<Int>()

    init {
        // combineLatest waits until both relays have a value, then calls loadMainSettings on every
        // later value from either one.
        Observables.combineLatest(timeOff, timeDiff)
            .subscribeOn(Schedulers.computation())
            .subscribe({ AfcEventBus.loadMainSettings() }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: IMainSettingsView) {
        super.bind(view)

        subscribePreferences()
        subscribeView()
    }

    private fun subscribeView() {
        timeOff.addMain { view?.showAutoOffTime(it) }

        // Turns the stored offset back into a running device clock. For example, a device read of
        // 1000 while the phone is at 1600 gives an offset of 600, and 10 s later the view shows
        // 1610 - 600 = 1010.
        Flowable.interval(1, TimeUnit.SECONDS, Schedulers.newThread())
            .filter { timeDiff.hasValue() }
            .map { timeDiff.value!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showTime(getTime(it)) }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    private fun subscribePreferences() {
        val id = AfcEventBus.afcId
        val stickNum = AlarmSystem.stickFromComplexId(id)
        val afcNum = AlarmSystem.afcFromComplexId(id)
        val config = alarmSystem.requireConfig(stickNum)

        val regDt = config.ctl.dt.register
        // Reads the register up to 3 times and emits the first integer value
        val readDate = flow {
            // A null socket or a non-Int result counts as a miss. After three misses nothing is
            // emitted, so timeDiff keeps its old value.
            for (i in 0 until 3) {
                val r = alarmSystem.getCanEthWebSocket(stickNum)?.read(afcNum, regDt)
                if (r is Int) {
                    emit(r)
                    break
                }
            }
        }

        // DROP_LATEST drops new ticks when the buffer is full. transformLatest cancels a read
        // still running when the next tick arrives. viewScope ends the polling along with the
        // view.
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(readDate) }
            .onEach { timeDiff.accept(getTime(it)) }
            .launchIn(viewScope)

        val regAlarm1off = config.cfg.algo.fire1Time.register
        val readTimeOff = flow {
            for (i in 0 until 3) {
                val r = alarmSystem.getCanEthWebSocket(stickNum)?.read(afcNum, regAlarm1off)
                if (r is Int) {
                    emit(r)
                    break
                }
            }
        }

        // Polls fire1Time the same way but stores the raw value, with no offset.
        intervalFlow(UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(readTimeOff) }
            .onEach { timeOff.accept(it) }
            .launchIn(viewScope)
    }

    /**
     * Truncates phone epoch milliseconds to whole seconds before subtracting.
     */
    private fun getTime(timeDiff: Int): Int = (System.currentTimeMillis() / 1000).toInt() - timeDiff

    /**
     * Does not touch timeOff, so the new value appears only after the next poll. A missing config
     * makes this a silent no-op.
     */
    fun setTime(newValue: Int) = presenterScope.launch {
        val id = AfcEventBus.afcId
        val stickNum = AlarmSystem.stickFromComplexId(id)
        val afcNum = AlarmSystem.afcFromComplexId(id)
        val config = alarmSystem.getConfig(stickNum) ?: return@launch

        runCatching {
            alarmSystem.write(stickNum, afcNum, config.cfg.algo.fire1Time, newValue)
        }.onFailure { Timber.w(it) }
    }

    fun onDateClick() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // With no clock read yet, getTime(0) is the phone time, so the picker opens on today's
        // date.
        val diff = getTime(timeDiff.value ?: 0) * 1000L

        calendar.timeInMillis = diff
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        // Milliseconds since UTC midnight. For example, device time 90061 s gives 90061000 -
        // 86400000 = 3661000.
        val time = diff - calendar.timeInMillis

        DatePickerDialog(
            context!!,
            { _, year, month, dayOfMonth ->
                presenterScope.launch {
                    val id = AfcEventBus.afcId
                    val stickNum = AlarmSystem.stickFromComplexId(id)
                    val afcNum = AlarmSystem.afcFromComplexId(id)
                    val config = alarmSystem.getConfig(stickNum) ?: return@launch

                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                    // The calendar is still at midnight, so the picked date plus the kept time of
                    // day gives epoch seconds.
                    val newValue = ((calendar.timeInMillis + time) / 1000).toInt()
                    // The view shows the new time before the write completes.
                    timeDiff.accept(getTime(newValue))

                    alarmSystem.write(stickNum, afcNum, config.ctl.dt, newValue)
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    fun onTimeClick() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Seconds are kept, and only the hour and minute are replaced in the callback.
        calendar.timeInMillis = getTime(timeDiff.value ?: 0) * 1000L

        TimePickerDialog(
            context!!,
            { _, hourOfDay, minute ->
                presenterScope.launch {
                    val id = AfcEventBus.afcId
                    val stickNum = AlarmSystem.stickFromComplexId(id)
                    val afcNum = AlarmSystem.afcFromComplexId(id)
                    val config = alarmSystem.getConfig(stickNum) ?: return@launch

                    calendar[Calendar.HOUR_OF_DAY] = hourOfDay
                    calendar[Calendar.MINUTE] = minute

                    // For example, device time 90061 s with 02:30 picked gives 86400 + 9000 + 1 =
                    // 95401.
                    val newValue = (calendar.timeInMillis / 1000).toInt()
                    timeDiff.accept(getTime(newValue))

                    alarmSystem.write(stickNum, afcNum, config.ctl.dt, newValue)
                }
            },
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            true
        ).show()
    }
}
