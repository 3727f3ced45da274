/*
 * Combines the repository's active alerts with two relays. The filter relay drives the shown list
 * and the read relay drives the unread badge, while the sound level comes from the alerts alone.
 * setFilter and clearFilter store the criteria in fields before pushing the filter type, so the
 * combiner that runs on that push already sees the new criteria.
 */
package com.valsavo.firealarmsystem.interactors

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.repositories.AlertRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * The active alerts of the alerts tab: the type and phrase filter (filter type FILTER_OFF or
 * FILTER_ON), the unread badge and the sound they ask for (0 none, 1 fault, 2 fire).
 */
class AlertInteractor {
    companion object {
        const val FILTER_OFF = 2
        const val FILTER_ON = 3
    }

    private val filter = BehaviorRelay.createDefault(FILTER_OFF)
    private val read = BehaviorRelay.createDefault(false)
    /**
     * The newest alert time seen while the tab was shown; it is only ever raised, and it is
     * written from inside the badge combiner.
     */
    private var readUntil = 0L

    var filterTypes: List<Int> = emptyList()
        private set
    var filterPhrase = ""
        private set

    val alerts: Flowable<List<AlertPOJO>> = Flowable.combineLatest(
        AlertRepository.getActiveAlertPOJOs(), filter.toFlowable(BackpressureStrategy.LATEST)
    ) { list, type -> if (type == FILTER_ON) list.filter(::matches) else list }

    /**
     * True while an alert newer than the last one seen on the tab exists and the tab is not shown.
     */
    val alertBadges: Flowable<Boolean> = Flowable.combineLatest(
        AlertRepository.getActiveAlertPOJOs(), read.toFlowable(BackpressureStrategy.LATEST)
    ) { list, shown ->
        val newest = list.maxOfOrNull { it.time } ?: 0L
        // Example: alerts at 100 and 120 while the tab is shown raise readUntil to 120 and give
        // false. After setRead(false), an unchanged list gives false, and a new alert at 150 gives
        // true.
        if (shown) readUntil = maxOf(readUntil, newest)
        !shown && newest > readUntil
    }

    fun subscribeSoundState(): Flowable<Int> = AlertRepository.getActiveAlertPOJOs().map { list ->
        when {
            // A sounding alert that is not a warning type outranks any sounding warning.
            list.any { it.sound && !Alert.isWarningType(it.type) } -> 2
            list.any { it.sound } -> 1
            else -> 0
        }
    }

    fun filterType(): Observable<Int> = filter

    fun filterTypeValue(): Int? = filter.value

    fun setFilter(types: List<Int>, phrase: String) {
        filterTypes = types
        filterPhrase = phrase
        filter.accept(FILTER_ON)
    }

    fun clearFilter() {
        filterTypes = emptyList()
        filterPhrase = ""
        filter.accept(FILTER_OFF)
    }

    fun setRead(read: Boolean) = this.read.accept(read)

    /**
     * Empty types or a blank phrase switch that test off; the phrase is trimmed and matched,
     * ignoring case, as a substring of any non-null text field.
     */
    private fun matches(alert: AlertPOJO) =
        (filterTypes.isEmpty() || Alert.clearType(alert.type) in filterTypes) &&
            (filterPhrase.isBlank() || listOf(alert.name, alert.address, alert.location, alert.userNote)
                .any { it?.contains(filterPhrase.trim(), ignoreCase = true) == true })
}
