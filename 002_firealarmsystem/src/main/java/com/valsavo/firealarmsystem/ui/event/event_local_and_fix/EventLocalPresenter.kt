/*
 * Keeps two bit masks, local and fixed, for each event of the selected fire alarm unit. Each mask
 * is built from eight 32-bit register relays. make128 joins the low four,
 * EventGeneratorPresenter.withHigh adds the rest, and the result is stored in localMask or
 * fixMask. At start the relays are handed to readMasks. In an edit mode a click flips one bit in
 * its relay and writes that register to the device. EventImpl items read the masks live, so the
 * view only needs the update signal to redraw.
 */
package com.valsavo.firealarmsystem.ui.event.event_local_and_fix

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.entities.EventLocalAndFix
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.event.event_generation.EventGeneratorPresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class EventLocalPresenter : BasePresenter<EventLocalView>() {
    private val alarmSystem: AlarmSystem by Di.inject()

    private val localRegister1 = BehaviorRelay.createDefault(0)
    private val localRegister2 = BehaviorRelay.createDefault(0)
    private val localRegister3 = BehaviorRelay.createDefault(0)
    private val localRegister4 = BehaviorRelay.createDefault(0)
    private val fixRegister1 = BehaviorRelay.createDefault(0)
    private val fixRegister2 = BehaviorRelay.createDefault(0)
    private val fixRegister3 = BehaviorRelay.createDefault(0)
    private val fixRegister4 = BehaviorRelay.createDefault(0)
    // Words 5..8 of the local and fixed masks (events 129..256)
    private val highRegisters = List(2) { Array(4) { BehaviorRelay.createDefault(0) } }
    /**
     * Written only by the two combineLatest subscriptions and read by the EventImpl getters on
     * every access, so list items never hold their own copy of a bit.
     */
    private var fixMask = BigInteger.ZERO
    private var localMask = BigInteger.ZERO

    private val interactor = EventsInteractor()

    private val state = BehaviorRelay.createDefault(EventLocalView.Mode.Presentation)
    private val loading = BehaviorRelay.createDefault(true)
    private val data = BehaviorRelay.create<List<EventImpl>>()
    private val update = BehaviorRelay.create<Boolean>()
    /**
     * Passed to readMasks. Its size compared with ALL_PARAMS decides whether loading stays on.
     */
    private val readRegisters = hashSetOf<Int>()

    init {
        subscribeData()
    }

    private fun subscribeData() {
        // Only the latest list in each one-second window passes, on a new thread. Each event takes
        // its list position as its bit index, so list order must match mask bit order.
        interactor.getEvents(AlarmSystem.stickFromComplexId(AfcEventBus.afcId))
            .throttleLast(1, TimeUnit.SECONDS, Schedulers.newThread())
            .map { list ->
                list.mapIndexed { index, e -> EventImpl(index, e.name) }
            }.subscribe({
                data.accept(it)
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        Observable.combineLatest(
            localRegister1,
            localRegister2,
            localRegister3,
            localRegister4,
            io.reactivex.functions.Function4<Int, Int, Int, Int, BigInteger> { t1, t2, t3, t4 ->
                make128(t1, t2, t3, t4)
            })
            .let { EventGeneratorPresenter.withHigh(it, highRegisters[0]) }
            .subscribe({
                localMask = it
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        Observable.combineLatest(
            fixRegister1,
            fixRegister2,
            fixRegister3,
            fixRegister4,
            io.reactivex.functions.Function4<Int, Int, Int, Int, BigInteger> { t1, t2, t3, t4 ->
                make128(t1, t2, t3, t4)
            })
            .let { EventGeneratorPresenter.withHigh(it, highRegisters[1]) }
            .subscribe({
                fixMask = it
            }, { Timber.w(it) })
            .addTo(dataCompositeDisposable)

        presenterScope.launch {
            EventGeneratorPresenter.readMasks(alarmSystem, stick, afc, masks(), readRegisters)
            // Loading stays on while fewer than ALL_PARAMS registers were read. The update is sent
            // either way, so the view redraws with whatever mask values arrived.
            loading.accept(readRegisters.size < ALL_PARAMS)
            update.accept(true)
        }
    }

    override fun bind(view: EventLocalView) {
        super.bind(view)
        subscribeView()
    }

    private fun subscribeView() {
        // The relays are BehaviorRelays, which replay their last value to new subscribers, so a
        // newly bound view gets the current mode, loading flag, data and update.
        addMain(state) { view?.setMode(it) }
        addMain(loading) { view?.showLoading(it) }
        addMain(data) { view?.setData(it) }
        addMain(update) { view?.update() }
    }

    fun setMode(mode: EventLocalView.Mode) {
        // Choosing the current mode again leaves editing. For example, EditLocal then EditLocal
        // gives Presentation, while EditLocal then EditFix switches directly.
        if (mode == state.value)
            state.accept(EventLocalView.Mode.Presentation)
        else
            state.accept(mode)
    }

    fun onEventClick(e: Int) {
        when (state.value) {
            EventLocalView.Mode.EditLocal -> {
                // The click flips the bit and redraws while a mode is being edited; in
                // Presentation it does nothing.
                masks()[0].let { (relays, registers) -> toggle(e, relays, registers) }
                update.accept(true)
            }
            EventLocalView.Mode.EditFix -> {
                masks()[1].let { (relays, registers) -> toggle(e, relays, registers) }
                update.accept(true)
            }
            else -> {}
        }
    }

    // Flips bit i across eight 32-bit registers
    private fun toggle(i: Int, relays: Array<BehaviorRelay<Int>>, registers: IntArray) {
        // Bit i lives in register i / 32 at position i % 32; e.g. i = 37 goes to register 1, bit
        // 5, so i must be below 256.
        val index = (i shr 5)
        // Publishing the new value through the relay makes the combineLatest subscription rebuild
        // the mask.
        val new = relays[index].value!!.xor(1 shl (i and 0x1f))
        // Relays and registers are parallel arrays from masks(), so registers[index] is the device
        // address of the word just changed. The relay updates at once, and the write runs later in
        // presenterScope.
        relays[index].accept(new)
        presenterScope.launch { alarmSystem.write(stick, afc, registers[index], new) }
    }

    /**
     * Both are recomputed from AfcEventBus.afcId on every access.
     */
    private val stick get() = AlarmSystem.stickFromComplexId(AfcEventBus.afcId)
    private val afc get() = AlarmSystem.afcFromComplexId(AfcEventBus.afcId)

    // The eight words of the evtList masks for local and fixed (archive) events
    private fun masks() = alarmSystem.requireConfig(stick).cfg.evtList.let { l ->
        listOf(
            arrayOf(localRegister1, localRegister2, localRegister3, localRegister4) to l.localMask,
            arrayOf(fixRegister1, fixRegister2, fixRegister3, fixRegister4) to l.archiveMask
        ).mapIndexed { m, (relays, mask) -> relays + highRegisters[m] to mask.take(8).map { it.register }.toIntArray() }
    }

    /**
     * Each word is cut to its unsigned 32 bits before shifting. Without that, i1 = -1 would
     * sign-extend to all ones and set bits 32..127 too. i1 fills bits 0..31 and i4 bits 96..127.
     */
    private fun make128(i1: Int, i2: Int, i3: Int, i4: Int): BigInteger {
        return BigInteger.valueOf(i1.toLong() and 0xFFFFFFFFL)
            .or(BigInteger.valueOf(i2.toLong() and 0xFFFFFFFFL).shiftLeft(32))
            .or(BigInteger.valueOf(i3.toLong() and 0xFFFFFFFFL).shiftLeft(64))
            .or(BigInteger.valueOf(i4.toLong() and 0xFFFFFFFFL).shiftLeft(96))
    }

    // id - index
    private inner class EventImpl(
        override val i: Int,
        override var name: String = "#${i + 1}"
    ) : EventLocalAndFix {
        /**
         * A bit shows only in Presentation or in its own edit mode. In EditFix every local is
         * false, so only the mask being edited is drawn.
         */
        override val local: Boolean
            get() = localMask.testBit(i) && (state.value == EventLocalView.Mode.Presentation || state.value == EventLocalView.Mode.EditLocal)

        override val fix: Boolean
            get() = fixMask.testBit(i) && (state.value == EventLocalView.Mode.Presentation || state.value == EventLocalView.Mode.EditFix)

    }

    companion object {
        /**
         * Matches the two masks of up to eight registers each from masks().
         */
        private const val ALL_PARAMS = 16
    }
}
