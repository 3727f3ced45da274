/*
 * Keeps which of 255 events are selected as bits of one BigInteger, where bit n means event n + 1.
 * The constructor turns the given event numbers into that mask and starts listening for event
 * names, which overwrite the "#n" defaults of the matching items. Items read selected from the
 * mask live, so flipping a bit and asking the view to update is enough to redraw. onReady turns
 * the mask back into 1-based event numbers for NavigationBus.
 */
package com.valsavo.firealarmsystem.ui.event.event_selector

import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.event.event_generation.EventGeneratorPresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.math.BigInteger
import java.util.concurrent.TimeUnit

import timber.log.Timber

class EventSelectorPresenter(events: List<Int>) : BasePresenter<EventSelectorView>() {

    private val interactor = EventsInteractor()
    private val data: List<SelectorImpl>
    private var mask = BigInteger.ZERO

    private inner class SelectorImpl(private val index: Int) : EventSelectorView.EventSelector {

        override val i: Int
            get() = index

        override var name: String = "#${index + 1}"

        override val selected: Boolean
            get() = mask.testBit(i)
    }

    init {
        data = List(255) { SelectorImpl(it) }
        // Event numbers are 1-based and packed into eight 32-bit words, so event 33 gives idx 32,
        // word 1, bit 0; event 0 (not set) has no bit.
        val bits = IntArray(8)
        // Numbers outside 1..255 are dropped, so 0 and 256 leave the mask unchanged. Duplicates
        // set the same bit again with no effect.
        events.filter { it in 1..255 }.forEach {
            val idx = (it - 1)
            val i = idx shr 5
            bits[i] = bits[i] or (1 shl (idx and 31))
        }
        // The second group of four words is shifted left 128 bits so it sits above the first.
        mask = EventGeneratorPresenter.make128(bits[0], bits[1], bits[2], bits[3])
            .or(EventGeneratorPresenter.make128(bits[4], bits[5], bits[6], bits[7]).shiftLeft(128))

        subscribeData()
    }

    private fun subscribeData() {
        // throttleLast keeps only the newest name list in each second, and names are applied on
        // the main thread before the view is updated.
        interactor.getEvents(AlarmSystem.stickFromComplexId(AfcEventBus.afcId))
            .throttleLast(1, TimeUnit.SECONDS, Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    it.forEachIndexed { index, event ->
                        data[index].name = event.name
                    }

                    view?.update()
                },
                {
                    Timber.w(it)
                }
            )
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: EventSelectorView) {
        super.bind(view)
        view.setData(data)
    }

    fun onClick(pos: Int) {
        mask = mask.flipBit(pos)
        view?.update()
    }

    fun onReady() {
        // Bit 32 set gives event 33, and the list comes out in ascending order.
        val events = (0 until 255).filter { mask.testBit(it) }.map { it + 1 }
        NavigationBus.onSelectEvents(events)
    }
}
