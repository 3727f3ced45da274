/*
 * Counts archived events through the DAO, either all rows or those in a time range, and reads the
 * earliest and latest stored event timestamps.
 */
package com.valsavo.firealarmsystem.module.archive

import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveEventCountInteractor(
    private val archiveEventDao: ArchiveEventDao
) {

    suspend fun getEventCount(from: Long? = null, to: Long? = null): Int {
        return withContext(Dispatchers.IO) {
            // The range count is used only when both bounds are given, so passing just one bound
            // counts every event.
            if (from == null || to == null) {
                archiveEventDao.getCount()
            } else {
                archiveEventDao.getCount(from, to)
            }
        }
    }

    suspend fun firstEventTime(): Long? = archiveEventDao.minTimestamp()

    suspend fun lastEventTime(): Long? = archiveEventDao.maxTimestamp()
}
