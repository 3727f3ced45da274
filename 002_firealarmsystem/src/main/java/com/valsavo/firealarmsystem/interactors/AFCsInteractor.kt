/*
 * Streams the AFC list of one stick from StickRepository to a listener that can be replaced at any
 * time, fetching on a new thread and delivering each list on the Android main thread.
 */
package com.valsavo.firealarmsystem.interactors

import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.repositories.StickRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AFCsInteractor(var changeListener: ((List<AFC>) -> Unit)?) {

    /**
     * retry() resubscribes after every error with no limit, so the caller must dispose the
     * returned Disposable to stop it.
     */
    fun subscribe(stickId: Int): Disposable = StickRepository.getAFCList(stickId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .retry()
            .subscribe({ list ->
                changeListener?.invoke(list)
            }, { e -> Timber.w(e) })
}
