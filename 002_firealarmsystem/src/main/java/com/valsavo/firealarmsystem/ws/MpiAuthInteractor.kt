/*
 * Exposes the ids of sticks that need authentication as a stream, and lets callers mark a stick as
 * needing it.
 */
package com.valsavo.firealarmsystem.ws

import androidx.room.withTransaction
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.utils.applicationScope
import io.reactivex.Flowable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.inject

object MpiAuthInteractor {

    private val sticksDao: SticksDao by Di.inject()
    private val db: AppDatabase by Di.inject()

    /**
     * Sticks whose id is null are dropped, so only ids are emitted.
     */
    fun needAuthFlowable(): Flowable<List<Int>> = sticksDao.getNeedAuthSticks().map { sticks -> sticks.mapNotNull { it.id } }

    fun needAuth(canEthId: Int): Job = applicationScope.launch {
        // One transaction sets the flag and clears the auth values together, so readers never see
        // just one change.
        db.withTransaction {
            sticksDao.updateNeedAuth(canEthId, true)
            sticksDao.updateAuth(canEthId, null, null)
        }
    }
}
