/*
 * Base presenter that holds its view through a weak reference and manages two lifetimes: a
 * per-binding coroutine scope and disposable set, reset on bind and cleared on unbind, and a
 * presenter-wide scope and data disposable set, released only by destroyPresenter. Presenters can
 * be kept in PresentersStorage under a view id. viewScope may only be read after bind.
 */
package com.valsavo.firealarmsystem.ui

import android.content.Context
import android.os.Bundle

import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import timber.log.Timber

abstract class BasePresenter<T : IView> : IPresenter<T> {

    /**
     * Weak so a presenter kept in storage does not stop its view from being garbage collected.
     */
    private var viewRef: WeakReference<T>? = null
    private var viewPresenterScope: CoroutineScope? = null
    val presenterScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
    /**
     * Throws before the first bind; after unbind it returns the cancelled scope, so coroutines
     * launched there are cancelled at once.
     */
    protected val viewScope: CoroutineScope get() = viewPresenterScope ?: throw NullPointerException("View must be bind first")
    protected val viewCompositeDisposable = CompositeDisposable()
    protected val dataCompositeDisposable = CompositeDisposable()

    override fun bind(view: T) {
        this.viewRef = WeakReference(view)
        // Cancels the previous binding's scope so a rebind without unbind leaves no old coroutines
        // running.
        viewPresenterScope?.cancel()
        viewPresenterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun unbind() {
        this.viewRef = null
        viewPresenterScope?.cancel()
        // clear rather than dispose, so the set still accepts subscriptions after the next bind.
        viewCompositeDisposable.clear()
    }

    override val view: T?
        get() = this.viewRef?.get()

    override val context: Context?
        get() = this.viewRef?.get()?.getContext()

    override fun savePresenter(viewId: String) {
        PresentersStorage.savePresenter(viewId, this)
    }

    override fun removePresenter(viewId: String) {
        PresentersStorage.removePresenter(viewId)
    }

    override fun destroyPresenter() {
        // dispose, so anything added to this set later is disposed immediately.
        dataCompositeDisposable.dispose()
        presenterScope.cancel()
    }

    /**
     * Errors are logged as warnings instead of reaching the caller, and the subscription ends on
     * unbind.
     */
    protected fun <T> addMain(relay: Relay<T>, function: (T) -> Unit) {
        relay
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { function(it) }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    protected fun <T> Observable<T>.addMain(function: (T) -> Unit) {
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { function(it) }, { Timber.w(it) })
            .addTo(viewCompositeDisposable)
    }

    /**
     * No-op defaults for subclasses to override.
     */
    override fun saveState(bundle: Bundle) {}

    override fun restoreState(bundle: Bundle) {}
}
