/*
 * Loads the stick IP for canEthId off the main thread and saves credentials entered for that
 * stick. ip is a BehaviorRelay, so a view bound after the load still gets the latest IP. exit is a
 * PublishRelay, so an exit sent while no view is bound is not replayed. saveAuth writes the
 * credentials, clears the need-auth flag, then emits exit.
 */
package com.valsavo.firealarmsystem.ui.mpi.auth

import androidx.room.withTransaction
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

class MpiAuthPresenter(
    private val canEthId: Int,
) : BasePresenter<MpiAuthView>() {
    private val sticksDao by Di.inject<SticksDao>()
    private val db by Di.inject<AppDatabase>()
    private val ip = BehaviorRelay.create<String>()
    private val exit = PublishRelay.create<Boolean>()

    init {
        sticksDao.getStick(canEthId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ip.accept(it.ip)
            }, {
                // A failed lookup is only logged, which leaves ip empty, so showIp is never
                // called.
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }

    override fun bind(view: MpiAuthView) {
        super.bind(view)
        ip.addMain { this.view?.showIp(it) }
        exit.addMain { this.view?.exit() }
    }

    fun saveAuth(username: String, password: String): Job = presenterScope.launch {
        withContext(Dispatchers.IO) {
            // Both updates share one transaction, so if either throws, neither is kept and exit is
            // not emitted.
            this@MpiAuthPresenter.db.withTransaction {
                this@MpiAuthPresenter.sticksDao.updateAuth(canEthId, username, password)
                this@MpiAuthPresenter.sticksDao.updateNeedAuth(canEthId, false)
            }
        }
        this@MpiAuthPresenter.exit.accept(true)
    }
}
