/*
 * Shows five event masks of the selected stick and AFC (fault, auto-off, power, work and fire) as
 * flags per event, and lets the user flip single bits. Each mask is held as eight 32-bit word
 * relays, and combineLatest joins them into a 256-bit BigInteger. That value is stored in a mask
 * field, which the GeneratorImpl getters test by event index. On creation the presenter loads
 * event names, reads all mask registers from the device, and clears loading only when forty
 * distinct registers have arrived. In an edit mode a click toggles one bit in the matching word
 * relay, writes that word back and asks the view to redraw.
 */
package com.valsavo.firealarmsystem.ui.event.event_generation

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.entities.EventGenerator
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class EventGeneratorPresenter : BasePresenter<EventGeneratorView>() {
    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Words 1..4 (events 1..128) of each mask, lowest word first. Each starts at 0, so the
     * combined masks exist before any device read.
     */
    private val faultRegister1 = BehaviorRelay.createDefault(0)
    private val faultRegister2 = BehaviorRelay.createDefault(0)
    private val faultRegister3 = BehaviorRelay.createDefault(0)
    private val faultRegister4 = BehaviorRelay.createDefault(0)

    private val autoRegister1 = BehaviorRelay.createDefault(0)
    private val autoRegister2 = BehaviorRelay.createDefault(0)
    private val autoRegister3 = BehaviorRelay.createDefault(0)
    private val autoRegister4 = BehaviorRelay.createDefault(0)

    private val powerRegister1 = BehaviorRelay.createDefault(0)
    private val powerRegister2 = BehaviorRelay.createDefault(0)
    private val powerRegister3 = BehaviorRelay.createDefault(0)
    private val powerRegister4 = BehaviorRelay.createDefault(0)

    private val workRegister1 = BehaviorRelay.createDefault(0)
    private val workRegister2 = BehaviorRelay.createDefault(0)
    private val workRegister3 = BehaviorRelay.createDefault(0)
    private val workRegister4 = BehaviorRelay.createDefault(0)

    private val fireRegister1 = BehaviorRelay.createDefault(0)
    private val fireRegister2 = BehaviorRelay.createDefault(0)
    private val fireRegister3 = BehaviorRelay.createDefault(0)
    private val fireRegister4 = BehaviorRelay.createDefault(0)

    // Words 5..8 of the five masks (events 129..256), in masks() order
    private val highRegisters = List(5) { Array(4) { BehaviorRelay.createDefault(0) } }


    /**
     * Latest combined mask of each kind, written by the combineLatest subscriptions and read live
     * by the GeneratorImpl getters, where bit i is event i + 1.
     */
    private var faultMask = BigInteger.ZERO
    private var autoMask = BigInteger.ZERO
    private var powerMask = BigInteger.ZERO
    private var workMask = BigInteger.ZERO
    private var fireMask = BigInteger.ZERO

    private val interactor = EventsInteractor()

    /**
     * Current display mode. Every change triggers a redraw through the subscription in
     * subscribeData.
     */
    private val state = BehaviorRelay.createDefault(EventGeneratorView.Mode.Presentation)
    /**
     * Starts true and is set once, after the device read, to whether fewer than forty registers
     * were read.
     */
    private val loading = BehaviorRelay.createDefault(true)

    private val data = BehaviorRelay.create<List<GeneratorImpl>>()
    /**
     * Redraw trigger only, because the view's update call ignores the Boolean.
     */
    private val update = BehaviorRelay.create<Boolean>()

    /**
     * Distinct register numbers whose read gave a numeric result. Its size decides loading.
     */
    private val readRegisters = HashSet<Int>()

    init {
        subscribeData()
    }

    private fun subscribeData() = Observables.run {
        // Keeps at most the latest event list per second and turns each event into a GeneratorImpl
        // indexed by its position. Errors are dropped by the empty handler.
        interactor.getEvents(AlarmSystem.stickFromComplexId(AfcEventBus.afcId))
            .throttleLast(1, TimeUnit.SECONDS, Schedulers.newThread())
            .map { it.mapIndexed { i, e -> GeneratorImpl(i, e.name) } }
            .subscribe(data::accept, {})
            .addTo(dataCompositeDisposable)

        state.subscribeOn(Schedulers.computation())
            .subscribe({
                update.accept(true)
            }, {}).addTo(dataCompositeDisposable)


        // combineLatest emits at once because every register relay starts at 0, so each mask is
        // rebuilt whenever any one of its eight words changes.
        Observables.combineLatest(faultRegister1, faultRegister2, faultRegister3, faultRegister4) { t1, t2, t3, t4 -> make128(t1, t2, t3, t4) }
            .let { withHigh(it, highRegisters[0]) }
            .subscribe({ faultMask = it }, {})
            .addTo(dataCompositeDisposable)

        // withHigh shifts words 5..8 left by 128, so bit 0 of highRegisters[1][0] becomes bit 128
        // of autoMask. make128 masks each word to unsigned, so a word of -1 adds only bits 0..31
        // instead of a negative value.
        Observables.combineLatest(autoRegister1, autoRegister2, autoRegister3, autoRegister4) { t1, t2, t3, t4 -> make128(t1, t2, t3, t4) }
            .let { withHigh(it, highRegisters[1]) }
            .subscribe({ autoMask = it }, {})
            .addTo(dataCompositeDisposable)

        Observables.combineLatest(powerRegister1, powerRegister2, powerRegister3, powerRegister4) { t1, t2, t3, t4 -> make128(t1, t2, t3, t4) }
            .let { withHigh(it, highRegisters[2]) }
            .subscribe({ powerMask = it }, {})
            .addTo(dataCompositeDisposable)

        Observables.combineLatest(workRegister1, workRegister2, workRegister3, workRegister4) { t1, t2, t3, t4 -> make128(t1, t2, t3, t4) }
            .let { withHigh(it, highRegisters[3]) }
            .subscribe({ workMask = it }, {})
            .addTo(dataCompositeDisposable)


        Observables.combineLatest(fireRegister1, fireRegister2, fireRegister3, fireRegister4) { t1, t2, t3, t4 -> make128(t1, t2, t3, t4) }
            .let { withHigh(it, highRegisters[4]) }
            .subscribe({ fireMask = it }, {})
            .addTo(dataCompositeDisposable)

        // Reads run one after another in the coroutine. A failed read leaves its word at 0 and
        // uncounted, so if 39 of 40 succeed, size 39 < 40 keeps loading true.
        presenterScope.launch {
            readMasks(alarmSystem, stick, afc, masks(), readRegisters)
            loading.accept(readRegisters.size < ALL_PARAMS)
            update.accept(true)
        }
        Unit
    }

    override fun bind(view: EventGeneratorView) {
        super.bind(view)
        subscribeView()
    }

    /**
     * BehaviorRelays replay their latest value, so a view bound after the reads finish still gets
     * the current mode, loading flag and data.
     */
    private fun subscribeView() {
        addMain(state) { view?.setMode(it) }
        addMain(loading) { view?.showLoading(it) }
        addMain(data) { view?.setData(it) }
        addMain(update) { view?.update() }
    }

    /**
     * Choosing the mode that is already active returns to Presentation, so the same control enters
     * and leaves an edit mode.
     */
    fun setMode(mode: EventGeneratorView.Mode) {
        if (mode == state.value) {
            state.accept(EventGeneratorView.Mode.Presentation)
            return
        }
        state.accept(mode)
    }

    /**
     * e is the zero-based event index, used as the bit number in the mask of the current edit
     * mode. Clicks in any other mode, or with no state, are ignored.
     */
    fun onEventClick(e: Int) {
        val st = state.value

        if (st == null || st !in listOf(
                EventGeneratorView.Mode.EditFault,
                EventGeneratorView.Mode.EditAuto,
                EventGeneratorView.Mode.EditPower,
                EventGeneratorView.Mode.EditWork,
                EventGeneratorView.Mode.EditFire
            )
        ) {
            return
        }

        // The masks follow the edit modes' order; the GeneratorImpl getters read the masks live, so
        // only a redraw is needed.
        val (relays, registers) = masks()[st.ordinal - 1]
        toggle(e, relays, registers)
        update.accept(true)
    }

    // Flips bit e across the four 32-bit registers (e / 32 selects the register)
    private fun toggle(e: Int, relays: Array<BehaviorRelay<Int>>, registers: IntArray) {
        // Register index is e / 32, so e must be in 0..255 (relays hold eight words), or the
        // lookup throws.
        val i0 = e shr 5
        val r = relays[i0]
        val previous = r.value!!
        // Example: e = 70 gives word 2 and bit 70 and 31 = 6, which after combineLatest is bit 2 *
        // 32 + 6 = 70 of the mask.
        val new = previous xor (1 shl (e and 31))
        r.accept(new)
        // The relay changes before the write is launched, so the mask and view update without
        // waiting on the device. The write goes to the register of the same word.
        presenterScope.launch { alarmSystem.write(stick, afc, registers[i0], new) }
    }

    /**
     * Both values are recomputed from AfcEventBus.afcId on each access, so reads and writes follow
     * the current id.
     */
    private val stick get() = AlarmSystem.stickFromComplexId(AfcEventBus.afcId)
    private val afc get() = AlarmSystem.afcFromComplexId(AfcEventBus.afcId)

    // The eight words of the evtList masks for fault, auto-off, power (backup), work and fire (fire2)
    private fun masks() = alarmSystem.requireConfig(stick).cfg.evtList.let { l ->
        listOf(
            arrayOf(faultRegister1, faultRegister2, faultRegister3, faultRegister4) to l.faultMask,
            arrayOf(autoRegister1, autoRegister2, autoRegister3, autoRegister4) to l.autoOffMask,
            arrayOf(powerRegister1, powerRegister2, powerRegister3, powerRegister4) to l.backupMask,
            arrayOf(workRegister1, workRegister2, workRegister3, workRegister4) to l.workMask,
            arrayOf(fireRegister1, fireRegister2, fireRegister3, fireRegister4) to l.fire2Mask
        ).mapIndexed { m, (relays, mask) -> relays + highRegisters[m] to mask.take(8).map { it.register }.toIntArray() }
    }

    /**
     * Each flag shows only if its bit is set and the view is in Presentation or in that flag's own
     * edit mode, so editing one mask hides the others. The name default is replaced by the event
     * name from subscribeData.
     */
    private inner class GeneratorImpl(override val i: Int, override var name: String = "#${i + 1}") : EventGenerator {
        override val fault: Boolean
            get() = faultMask.testBit(i) &&
                    (state.value == EventGeneratorView.Mode.Presentation || state.value == EventGeneratorView.Mode.EditFault)

        override val auto: Boolean
            get() = autoMask.testBit(i) &&
                    (state.value == EventGeneratorView.Mode.Presentation || state.value == EventGeneratorView.Mode.EditAuto)

        override val power: Boolean
            get() = powerMask.testBit(i) &&
                    (state.value == EventGeneratorView.Mode.Presentation || state.value == EventGeneratorView.Mode.EditPower)

        override val work: Boolean
            get() = workMask.testBit(i) &&
                    (state.value == EventGeneratorView.Mode.Presentation || state.value == EventGeneratorView.Mode.EditWork)

        override val fire: Boolean
            get() = fireMask.testBit(i) &&
                    (state.value == EventGeneratorView.Mode.Presentation || state.value == EventGeneratorView.Mode.EditFire)

    }

    companion object {
        /**
         * Five masks times eight words, the number of reads readMasks attempts per load.
         */
        private const val ALL_PARAMS = 40

        // Packs four unsigned 32-bit words, lowest first, into one 128-bit mask
        fun make128(i1: Int, i2: Int, i3: Int, i4: Int): BigInteger =
            BigInteger.valueOf(i1.toLong() and 0xFFFFFFFFL)
                .or(BigInteger.valueOf(i2.toLong() and 0xFFFFFFFFL).shiftLeft(32))
                .or(BigInteger.valueOf(i3.toLong() and 0xFFFFFFFFL).shiftLeft(64))
                .or(BigInteger.valueOf(i4.toLong() and 0xFFFFFFFFL).shiftLeft(96))

        // Puts the words of [high] (events 129..256) above the 128-bit mask [low]
        fun withHigh(low: Observable<BigInteger>, high: Array<BehaviorRelay<Int>>): Observable<BigInteger> =
            Observables.combineLatest(low, Observables.combineLatest(high[0], high[1], high[2], high[3]) { t1, t2, t3, t4 -> make128(t1, t2, t3, t4) }) { l, h -> l.or(h.shiftLeft(128)) }

        // Reads every word of [masks] into its relay and adds each register read to [read]
        suspend fun readMasks(alarmSystem: AlarmSystem, stick: Int, afc: Int, masks: List<Pair<Array<BehaviorRelay<Int>>, IntArray>>, read: MutableSet<Int>) =
            masks.forEach { (relays, registers) ->
                relays.forEachIndexed { w, relay ->
                    (alarmSystem.getCanEthWebSocket(stick)?.read(afc, registers[w]) as? Number)?.let {
                        // Only a numeric reply updates the relay and counts the register, while a
                        // missing socket or other reply leaves the word unchanged. Each evtList
                        // mask must supply eight registers, since registers[w] is indexed for
                        // every relay.
                        relay.accept(it.toInt())
                        // The set ignores repeats, so a register shared by two words counts once.
                        read.add(registers[w])
                    }
                }
            }

    }
}
