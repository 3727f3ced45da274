/*
 * Shows a list of inputs, each with up to three event numbers and resistance limits, and lets the
 * user edit them. It turns event numbers into names along the way. A poll every 30 seconds
 * refreshes the inputs through the interactor, whose callback pushes into updateRelay. That relay
 * fills each input's event name fields from the eventNames cache, renders them, and sends the
 * event numbers to eventsRelay, which fetches names not yet cached. A fetched event flagged as
 * unnamed goes to withoutName, which opens a naming dialog. Data subscriptions start at
 * construction, view subscriptions in bind.
 */
package com.valsavo.firealarmsystem.ui.event.event_input

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.module.event.EventInputInteractor
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import timber.log.Timber

class EventInputsPresenter : BasePresenter<EventInputsView>(), EventInputsAdapter.InputClickListener {
    /**
     * The interactor invokes this callback when its data changes, so each change schedules a
     * re-render.
     */
    private val interactor = EventInputInteractor(AfcEventBus.afcId) {
        updateRelay.accept(true)
    }
    private val eventsInteractor = EventsInteractor()

    /**
     * Starts as true so the render subscription fires as soon as bind subscribes.
     */
    private val updateRelay = BehaviorRelay.createDefault(true)
    private val eventsRelay: BehaviorRelay<Collection<Int>> = BehaviorRelay.create()
    /**
     * Synchronized because fetch callbacks write it off the main thread while renders read it on
     * the main thread; key 0 holds the "not set" text.
     */
    private val eventNames: MutableMap<Int, String> = Collections.synchronizedMap(TreeMap())
    private val withoutName = BehaviorRelay.create<Int>()
    /**
     * Events named through the dialog in this presenter's lifetime, so they are not prompted for
     * again.
     */
    private val namedEvents: MutableSet<Int> = Collections.synchronizedSet(TreeSet())
    /**
     * Keeps at most one naming dialog open; cleared only by onDismiss.
     */
    private var isShowing = false

    init {
        eventNames[0] = FireTabApp.context.getString(R.string.not_set)
        subscribeData()
    }

    private fun subscribeData() {
        eventsRelay.subscribeOn(Schedulers.computation())
            .subscribe({ events ->
                val set = events.filter { !eventNames.containsKey(it) }
                set.forEach { event ->
                    eventNames[event] = ""
                    // The name lookup is zero-based: event 5 is queried as index 4.
                    eventsInteractor.getName(AfcEventBus.afcId, event - 1)
                        .subscribe({
                            eventNames[event] = it.first
                            updateRelay.accept(true)
                            // A true second value means the event has no name yet, which asks the
                            // user for one.
                            if (it.second) withoutName.accept(event)
                        }, {
                            // Dropping the placeholder on error lets the next eventsRelay emission
                            // retry this event.
                            eventNames.remove(event)
                            Timber.w(it)
                        })
                        .addTo(dataCompositeDisposable)
                }
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: EventInputsView) {
        super.bind(view)
        subscribeView()
    }

    private fun subscribeView() {
        // An initial delay of 0 polls right on bind, then every UPDATE_PERIOD seconds.
        Flowable.interval(0, UPDATE_PERIOD, TimeUnit.SECONDS, Schedulers.newThread())
            .subscribe({
                interactor.update()
            }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)

        // throttleLast collapses bursts, so several accepts within one second give a single
        // render.
        updateRelay.throttleLast(1, TimeUnit.SECONDS, Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val inputs = interactor.getAll()
                val events = TreeSet<Int>()
                inputs.forEach { input ->
                    input.e1?.let { event ->
                        events.add(event)
                        // Until the name arrives this shows "", and the fetch's updateRelay call
                        // re-renders it later.
                        input.event1 = eventNames[event] ?: ""
                    }
                    input.e2?.let { event ->
                        events.add(event)
                        input.event2 = eventNames[event] ?: ""
                    }
                    input.e3?.let { event ->
                        events.add(event)
                        input.event3 = eventNames[event] ?: ""
                    }
                }
                // Every visible event number is sent, but only uncached ones are fetched.
                eventsRelay.accept(events)
                view?.update(interactor.getAll())
                view?.showLoading(interactor.isLoading())
            }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)

        withoutName.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                if (!namedEvents.contains(event)) showEventNameDialog(event)
            }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    private fun showEventNameDialog(event: Int) {
        if (isShowing) return
        // With no context the dialog is skipped and isShowing stays false.
        val context = context ?: return
        isShowing = true
        RequestBuilder.showNameDialog(context, context.getString(R.string.choose_event_name, event),
            register = -1,
            onDismiss = {
                isShowing = false
            }, listener = { name ->
                presenterScope.launch {
                    // Same zero-based index as getName, against the stick id derived from the
                    // complex id.
                    eventsInteractor.setName(AlarmSystem.stickFromComplexId(AfcEventBus.afcId), event - 1, name)
                    // The cache is updated locally in "#number name" form instead of re-fetching.
                    eventNames[event] = "#$event $name"
                    namedEvents.add(event)
                }
            })
    }

    /**
     * e selects event slot 1 to 3; any other value, or an empty slot, does nothing.
     */
    override fun onEvent(pos: Int, e: Int) {
        val event = when (e) {
            1 -> interactor.get(pos)?.e1 ?: return
            2 -> interactor.get(pos)?.e2 ?: return
            3 -> interactor.get(pos)?.e3 ?: return
            else -> return
        }
        view?.showNumberDialog(R.string.event, event.toFloat(), 0f, 128f) { newEvent ->
            presenterScope.launch {
                interactor.writeEventNumber(pos, newEvent.toInt(), e)
                // Sends only the new number so its name is fetched if not cached.
                eventsRelay.accept(listOf(newEvent.toInt()))
            }
        }
    }

    /**
     * e 0 selects the input-wide rMin, 1 to 3 the per-slot minimums; values are limited to 0 to
     * 99.9.
     */
    override fun onMinResistance(pos: Int, e: Int) {
        val value = when (e) {
            0 -> interactor.get(pos)?.rMin ?: return
            1 -> interactor.get(pos)?.r1Min ?: return
            2 -> interactor.get(pos)?.r2Min ?: return
            3 -> interactor.get(pos)?.r3Min ?: return
            else -> return
        }
        view?.showNumberDialog(R.string.min_resistance, value, 0f, 99.9f) { newValue ->
            presenterScope.launch {
                interactor.writeMin(pos, newValue, e)
            }
        }
    }

    /**
     * Same slot mapping and range as onMinResistance, for the maximums.
     */
    override fun onMaxResistance(pos: Int, e: Int) {
        val value = when (e) {
            0 -> interactor.get(pos)?.rMax ?: return
            1 -> interactor.get(pos)?.r1Max ?: return
            2 -> interactor.get(pos)?.r2Max ?: return
            3 -> interactor.get(pos)?.r3Max ?: return
            else -> return
        }
        view?.showNumberDialog(R.string.max_resistance, value, 0f, 99.9f) { newValue ->
            presenterScope.launch {
                interactor.writeMax(pos, newValue, e)
            }
        }
    }

    companion object {
        /**
         * Poll period in seconds.
         */
        private const val UPDATE_PERIOD: Long = 30
    }
}
