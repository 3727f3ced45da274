/*
 * Keeps a list of output reactions on screen in step with the interactor and passes the user's
 * edits back to it. In bind, a 15-second timer calls interactor.update(). The interactor's
 * callback pushes into updateRelay, which is throttled and then redraws the list and loading state
 * on the main thread. Click handlers launch coroutines in presenterScope that write reactions by
 * row position.
 */
package com.valsavo.firealarmsystem.ui.event.event_output

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.interactors.OutputReactionsInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import timber.log.Timber

class EventOutputsPresenter : BasePresenter<EventOutputsView>(), EventOutputsAdapter.OutputClickListener {

    /**
     * The default value is seen by the subscriber at once, so the first throttle window ends in
     * one redraw even before any update callback fires.
     */
    private val updateRelay = BehaviorRelay.createDefault(true)
    /**
     * Only the signal matters here: the callback always emits true, and the subscriber ignores the
     * value.
     */
    internal val interactor = OutputReactionsInteractor(AfcEventBus.afcId, { updateRelay.accept(true) })

    override fun bind(view: EventOutputsView) {
        super.bind(view)
        subscribeView()
    }

    private fun subscribeView() {

        // Polls the interactor every 15 seconds off the main thread, the first tick at once. Both subscriptions end when viewCompositeDisposable is cleared.
        Flowable.interval(0, UPDATE_PERIOD, TimeUnit.SECONDS, Schedulers.newThread())
            .subscribe(  { interactor.update() }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)

        // throttleLast collapses a burst of callbacks within one second into a single redraw at
        // the end of that window.
        updateRelay
            .throttleLast(1L, TimeUnit.SECONDS, Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.update(interactor.getAll())
                    view?.showLoading(interactor.isLoading)
                },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
    }

    override fun onEvent(pos: Int) {
        view?.apply {
            // If there is no entry at pos, the dialog opens with event number 0.
            val eventNum = interactor.get(pos)?.eventNumber ?: 0
            // The dialog's callback writes the chosen event for the same pos, without blocking the
            // main thread.
            showEventDialog(eventNum) { event -> presenterScope.launch { interactor.writeReactionEvent(pos, event) } }

        }
    }

    /**
     * Each toggle handler writes one flag for row pos in a coroutine, so the click returns at
     * once.
     */
    override fun onNoFireClick(pos: Int, value: Boolean) {
        presenterScope.launch { interactor.writeReactionWithoutFire(pos, value) }
    }

    override fun onOwnFireClick(pos: Int, value: Boolean) {
        presenterScope.launch { interactor.writeReactionOwnFire(pos, value) }
    }

    override fun onExtFireClick(pos: Int, value: Boolean) {
        presenterScope.launch { interactor.writeReactionExtFire(pos, value) }
    }

    override fun onOwnEventClick(pos: Int, value: Boolean) {
        presenterScope.launch { interactor.writeReactionOwnEvent(pos, value) }
    }

    override fun onExtEventClick(pos: Int, value: Boolean) {
        presenterScope.launch { interactor.writeReactionExtEvent(pos, value) }
    }

    companion object {
        private const val UPDATE_PERIOD = 15L
    }
}
