/*
 * Presents eight logic schemes as rows of display text and flags, and turns row clicks into writes
 * through the schemes interactor. Each scheme stream stores its value in schemes and pushes its
 * index on updateModel. A per-row subscription then rebuilds that row's Impl with fillItem, with
 * -1 meaning every row, and fillItem signals updateView so a bound view redraws. Event ids in rows
 * are resolved to names through eventsRelay, and each name that arrives triggers a full refill.
 * Lookups flagged by the second value of their result raise withoutName, which a bound view
 * answers with a naming dialog.
 */
package com.valsavo.firealarmsystem.ui.schemes

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.LogicScheme
import com.valsavo.firealarmsystem.interactors.LogicSchemesInteractor
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.protocol.RequestBuilder
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import kotlinx.coroutines.launch
import timber.log.Timber

class SchemePresenter : BasePresenter<ISchemeView>(), SchemeAdapter.ClickListener {
    companion object {
        private val operations = arrayOf(
                FireTabApp.context.getString(R.string.not_set),
                FireTabApp.context.getString(R.string.AND),
                FireTabApp.context.getString(R.string.OR),
                FireTabApp.context.getString(R.string.NOT_AND))
        /**
         * Indexed by the same operation code as operations: each separator is that operation's
         * text lowercased with spaces around it, and only code 3 gets a leading prefix text before
         * the joined condition.
         */
        private val separator = operations.map { " ${it.toLowerCase()} " }
        private val prefix = arrayOf("", "", "", FireTabApp.context.getString(R.string.NO))

        /**
         * Bit masks within scheme.condition. Each fire input has a set bit and a separate negated
         * bit, and fillItem maps them one to one onto the Impl flags, so a condition of 0x11 sets
         * byOwnFire1 and byExtFire1.
         */
        private const val F1O = 0x01
        private const val NF1O = 0x02
        private const val F2O = 0x04
        private const val NF2O = 0x08
        private const val F1E = 0x10
        private const val NF1E = 0x20
        private const val F2E = 0x40
        private const val NF2E = 0x80

        private const val UPDATE_EVENT_PERIOD = 300
    }

    /**
     * Mutable row model handed to the view once in bind; fillItem overwrites its fields in place,
     * so the view only needs updateData to see changes.
     */
    class Impl : ISchemeView.PresentEntity {
        override var state: String = ""
        override var operation: String = ""
        override var condition: String = ""
        override var event: String = ""
        override var delayOn: String = ""
        override var delayOff: String = ""

        override var byExtFire1: Boolean = false
        override var byExtFire2: Boolean = false
        override var byOwnFire1: Boolean = false
        override var byOwnFire2: Boolean = false
        override var noExtFire1: Boolean = false
        override var noExtFire2: Boolean = false
        override var noOwnFire1: Boolean = false
        override var noOwnFire2: Boolean = false
    }

    private var isShowing = false
    /**
     * Eight rows, where row i matches schemes[i]; a scheme slot stays null until getScheme(i)
     * first emits, and fillItem skips the row until then.
     */
    private val data = MutableList(8) { Impl() }
    private val schemes = arrayOfNulls<LogicScheme>(8)
    internal val eventsInteractor = EventsInteractor()
    private val schemesInteractor = LogicSchemesInteractor()
    private val loading = BehaviorRelay.createDefault(true)
    /**
     * Carries a row index to refill, or -1 to refill every row; the initial -1 runs fillItem once
     * per row on subscribe, which returns early while the scheme is still null.
     */
    internal val updateModel = BehaviorRelay.createDefault(-1)
    private val updateView = BehaviorRelay.create<Boolean>()
    private val eventsRelay = BehaviorRelay.create<Collection<Int>>()
    /**
     * Maps event id to display name, with id 0 preset to the not-set text. It is synchronized
     * because the lookup callbacks write it while fillItem reads it.
     */
    internal val eventNames = Collections.synchronizedMap(TreeMap<Int, String>())
    internal val withoutName = BehaviorRelay.create<Int>()
    /**
     * Ids named through the dialog by this presenter; a later withoutName for them no longer opens
     * the dialog.
     */
    private val namedEvents: MutableSet<Int> = Collections.synchronizedSet(TreeSet())
    /**
     * Row waiting for an event selection result, or -1 when none is waiting; onCondition sets it
     * and the result handler clears it.
     */
    private var selectEventFor = -1

    init {
        eventNames[0] = FireTabApp.context.getString(R.string.not_set)
        subscribeData()
        presenterScope.launch { schemesInteractor.updateAll() }
    }

    private fun subscribeData() {
        eventsRelay.subscribeOn(Schedulers.computation())
            .subscribe({ ids ->
                ids.filter { !eventNames.containsKey(it) && it >= 1 }
                    .forEach { id ->
                        eventNames[id] = "#$id"
                        // Event ids in the list start at 1 while the name request takes a
                        // zero-based index, so id 5 asks for index 4. A name already in eventNames
                        // is never requested again, and the "#id" placeholder is stored first so
                        // later batches skip this id while its request is still pending; a failed
                        // request drops it, so the id is asked for again.
                        eventsInteractor.getName(AfcEventBus.afcId, id - 1, UPDATE_EVENT_PERIOD)
                            .subscribe(
                                {
                                    eventNames[id] = it.first
                                    updateModel.accept(-1)
                                    if (it.second) withoutName.accept(id)
                                },
                                {
                                    eventNames.remove(id)
                                    Timber.w(it)
                                }
                            )
                            .addTo(dataCompositeDisposable)
                    }
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        // For each row, one subscription stores the scheme and announces its index, and a second
        // refills the row when its index or -1 arrives; LATEST keeps only the newest pending value
        // when refills fall behind.
        for (i in data.indices) {
            schemesInteractor.getScheme(i)
                .subscribeOn(Schedulers.computation())
                .subscribe({
                    schemes[i] = it
                    updateModel.accept(i)
                    // Loading is re-read from the interactor after every scheme emission, so the
                    // spinner turns off once the interactor reports it has finished.
                    loading.accept(schemesInteractor.isLoading())
                }, { Timber.w(it) })
                .addTo(dataCompositeDisposable)

            updateModel.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation())
                .filter { it == -1 || it == i }
                .subscribe({ fillItem(i) }, { Timber.w(it) })
                .addTo(dataCompositeDisposable)
        }

        // Result of the event picker opened by onCondition; results are dropped unless a row is
        // waiting.
        NavigationBus.eventObservable.subscribeOn(Schedulers.computation())
            .filter { it.type == "on_select_events" && selectEventFor >= 0 }
            .map { it.data as List<Int> }
            .subscribe({ events ->
                val pos = selectEventFor
                // Cleared before the write, so a later selection result not started through
                // onCondition is ignored.
                selectEventFor = -1
                presenterScope.launch { schemesInteractor.writeConditionEvents(pos, events) }
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)
    }

    private fun fillItem(i: Int) {
        val entity = data[i]
        val scheme = schemes[i] ?: return
        // Null operation and condition count as 0. The operation code indexes operations, prefix
        // and separator directly, so it has to lie in 0..3.
        val operation = scheme.operation ?: 0
        val conditionEvents = scheme.conditionEvents
        val condition = scheme.condition ?: 0

        entity.operation = operations[operation]

        val event = scheme.actionEvent
        // A missing name for the action event queues a lookup and leaves the text empty for now;
        // the lookup's success refills all rows with the name.
        entity.event = event?.let {
            eventNames[it].also { name -> if (name == null) eventsRelay.accept(listOf(it)) }
        } ?: ""

        // With operation 2 and condition events [3, 5], the text is each name in quotes joined by
        // separator[2], falling back to #3 or #5 for ids with no name yet; with code 0 or no
        // events it is empty.
        entity.condition = if (operation <= 0 || conditionEvents.isEmpty()) "" else
            conditionEvents.joinToString(prefix = prefix[operation], separator = separator[operation]) {
                "\"${eventNames[it] ?: "#$it"}\"" }

        entity.delayOn = delayString(scheme.delayOn)
        entity.delayOff = delayString(scheme.delayOff)

        entity.byOwnFire1 = (condition and F1O) != 0
        entity.noOwnFire1 = (condition and NF1O) != 0
        entity.byOwnFire2 = (condition and F2O) != 0
        entity.noOwnFire2 = (condition and NF2O) != 0
        entity.byExtFire1 = (condition and F1E) != 0
        entity.noExtFire1 = (condition and NF1E) != 0
        entity.byExtFire2 = (condition and F2E) != 0
        entity.noExtFire2 = (condition and NF2E) != 0

        // Empty while any of condition, action event or operation is missing; the no_setup text
        // when any of them is zero or there are no condition events; otherwise the action event's
        // name.
        entity.state = if (scheme.condition == null || event == null || scheme.operation == null)
            "" else if (condition == 0 || (event.toInt() == 0) || operation == 0 || conditionEvents.isEmpty())
            FireTabApp.context.getString(R.string.no_setup) else entity.event

        // Sends every condition event id for lookup; ids already in eventNames are filtered out
        // there, so the refill after a name arrives starts no new requests.
        eventsRelay.accept(scheme.conditionEvents)
        updateView.accept(true)
    }

    /**
     * Shows whole seconds: 2.7 becomes 2 through toInt, and null gives an empty string.
     */
    private fun delayString(t: Float?) = (t?.let {
        FireTabApp.context.getString(R.string.sec_format, it.toInt()) } ?: "")

    /**
     * Gives the view the shared row list once, then forwards the redraw, loading and unnamed-event
     * signals to it through addMain.
     */
    override fun bind(view: ISchemeView) {
        super.bind(view)
        view.setData(data)
        addMain(updateView, { this.view?.updateData() })
        addMain(loading, { this.view?.showLoading(it) })
        addMain(withoutName, { if (!namedEvents.contains(it)) showEventNameDialog(it) })
    }

    /**
     * Only one naming dialog opens at a time: ids arriving while one is open are dropped, not
     * queued, and are offered again only if withoutName emits them again.
     */
    private fun showEventNameDialog(event: Int) {
        if (isShowing) return
        val ctx = context ?: return
        isShowing = true
        val title = ctx.getString(R.string.choose_event_name, event)
        RequestBuilder.showNameDialog(ctx, title, "", 0, -1, 2,
            { isShowing = false }, null,
            {
                presenterScope.launch {
                    // Saves the name under the zero-based index, so event 5 goes to index 4. It
                    // then shows it locally as "#5 name" and marks the id so the dialog is not
                    // offered for it again.
                    eventsInteractor.setName(AlarmSystem.stickFromComplexId(AfcEventBus.afcId), event - 1, it)
                    eventNames[event] = "#$event $it"
                    namedEvents.add(event)
                }
            })
    }

    /**
     * Edits the action event number within 0..128, starting from the current value or 0; the new
     * id is looked up at once so its name can appear after the write.
     */
    override fun onEvent(pos: Int) {
        val ctx = context ?: return
        val value = schemes[pos]?.actionEvent ?: 0
        RequestBuilder.showNumberDialog(ctx, R.string.event, value.toString(), value.toFloat(), 0F, 128F) {
                eventsRelay.accept(listOf(it.toInt()))
                presenterScope.launch { schemesInteractor.write(pos, { l -> l.event }, it.toInt()) }
        }
    }

    /**
     * Opens the event picker with the row's current condition events and remembers the row, so the
     * result handler in subscribeData writes to it.
     */
    override fun onCondition(pos: Int) {
        selectEventFor = pos
        schemes[pos]?.conditionEvents?.let { NavigationBus.selectEvents(it) }
    }

    override fun onOperation(pos: Int) {
        RequestBuilder.showModeDialog(context!!, R.string.operation, operations) {
            presenterScope.launch { schemesInteractor.write(pos, { l -> l.type }, it) }
        }
    }

    override fun onDelayOn(pos: Int) = showDelayDialog(pos, true)

    override fun onDelayOff(pos: Int) = showDelayDialog(pos, false)

    /**
     * Delay dialog limited to 0..999.9 that starts from the cached delay or 0; one dialog serves
     * both the on and off delays, chosen by delayOn.
     */
    private fun showDelayDialog(pos: Int, delayOn: Boolean) {
        val ctx = context ?: return
        RequestBuilder.showNumberDialog(ctx, if (delayOn) R.string.delay_on_1 else R.string.delay_off_1,
            schemes[pos]?.let { if (delayOn) it.delayOn else it.delayOff } ?: 0F, 0F, 999.9F) {
                presenterScope.launch { schemesInteractor.write(pos, { l -> if (delayOn) l.onDelay else l.offDelay }, it) }
            }
    }

    /**
     * Writes the whole condition mask with one bit changed, based on the cached scheme: enabling
     * F2O on 0x01 writes 0x05, and disabling it on 0x05 writes 0x01. Nothing is written while the
     * scheme or its condition is unknown.
     */
    private fun setBit(pos: Int, enabled: Boolean, bit: Int) {
        schemes[pos]?.let {
            val condition = it.condition ?: return
            presenterScope.launch { schemesInteractor.write(pos, { l -> l.mods }, if (enabled) condition or bit else condition and bit.inv()) }
        }
    }

    override fun onF1O(pos: Int, enabled: Boolean) = setBit(pos, enabled, F1O)
    override fun onNF1O(pos: Int, enabled: Boolean) = setBit(pos, enabled, NF1O)
    override fun onF2O(pos: Int, enabled: Boolean) = setBit(pos, enabled, F2O)
    override fun onNF2O(pos: Int, enabled: Boolean) = setBit(pos, enabled, NF2O)
    override fun onF1E(pos: Int, enabled: Boolean) = setBit(pos, enabled, F1E)
    override fun onNF1E(pos: Int, enabled: Boolean) = setBit(pos, enabled, NF1E)
    override fun onF2E(pos: Int, enabled: Boolean) = setBit(pos, enabled, F2E)
    override fun onNF2E(pos: Int, enabled: Boolean) = setBit(pos, enabled, NF2E)
}
