/*
 * Wraps the suspend calls of NewEventsInteractor in RxJava types for callers that subscribe.
 */
package com.valsavo.firealarmsystem.module.event

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.entity.Event
import org.koin.core.component.inject
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle

/** The event names for the editors, by NewEventsInteractor: "#n name" and whether the device has no name for it. */
class EventsInteractor {
    private val events: NewEventsInteractor by Di.inject()

    fun getName(complexId: Int, slot: Int, period: Int = 0): Observable<Pair<String, Boolean>> =
        (if (period > 0) Observable.interval(0, period.toLong(), TimeUnit.SECONDS) else Observable.just(0L)).concatMapSingle {
            rxSingle { events.eventName(AlarmSystem.stickFromComplexId(complexId), AlarmSystem.afcFromComplexId(complexId), slot) ?: "" }
        }.map { "#${slot + 1} $it".trim() to it.isEmpty() }

    suspend fun setName(canEthId: Int, slot: Int, name: String) = events.setName(canEthId, slot, name)

    fun getEvents(canEthId: Int): Observable<List<Event>> = events.events(canEthId).asObservable()
}
