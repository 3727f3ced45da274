/*
 * Buffers alert starts and resolves in memory and writes them to the archive table about once a
 * minute. addAlertEvent appends entries to the shared list under its lock. If a resolve arrives
 * less than five seconds after its matching pending start, that start is removed and nothing is
 * recorded for the pair. pushTimeoutCache loops forever: it builds an ArchiveEvent for each entry
 * using the AFC and stick looked up in StickRepository, clears the list, inserts the batch, and
 * then trims the table to its row limit unless the shared export flag is set.
 */
package com.valsavo.firealarmsystem.module.archive

import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import com.valsavo.firealarmsystem.repositories.StickRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * implements logic to store events with duration less than 5 seconds
 * */
class ArchiveTimeoutCacheInteractor(
    private val archiveEventDao: ArchiveEventDao
) {

    companion object {
        private const val ALERT_TIMEOUT = 5000L
        private const val ARCHIVE_EVENT_COUNT = 2_000_000
        /**
         * Shared by every instance; while this is true, pushTimeoutCache skips deleteOldEvents.
         */
        var isCacheExporting = false
    }

    // cache of (Alert, isResolved) in arrival order; a start and its resolve are separate entries
    private val timeoutCache: MutableList<Pair<Alert, Boolean>> = mutableListOf()

    suspend fun pushTimeoutCache() {
        while (true) {
            val eventsArray = arrayListOf<ArchiveEvent>()
            synchronized(timeoutCache) {
                timeoutCache.forEach { (alert, isResolved) ->
                    // alerts whose AFC can't be loaded are skipped
                    val afc = runCatching { StickRepository.getAFC(alert.dig).blockingGet() }.getOrNull()
                    if (afc != null) {
                        val stick = StickRepository.getStick(afc.stick).blockingGet()
                        eventsArray.add(
                            ArchiveEvent(
                                type = alert.type,
                                ethCanId = afc.stick,
                                ethCanName = stick.postAddress,
                                ppkId = afc.id,
                                ppkName = afc.name,
                                ppkSerial = afc.serial,
                                time = alert.time,
                                isResolved = isResolved
                            )
                        )
                    }
                }
                // The list is cleared while the same lock is still held, so an entry added by
                // addAlertEvent cannot slip in between conversion and clearing and be lost.
                timeoutCache.clear()
            }
            // The insert runs after the lock is released, so new alerts can be cached while the
            // batch is written.
            archiveEventDao.insert(*eventsArray.toTypedArray())

            if (!isCacheExporting) {
                deleteOldEvents()
            }

            delay(60_000)
        }
    }

    /**
     * add start alert event to timeoutCache or update existing start event
     */
    suspend fun addAlertEvent(alert: Alert, isResolved: Boolean = false): Any? =
        withContext(Dispatchers.IO) {
            synchronized(timeoutCache) {
                if (isResolved) {
                    val startEvent = timeoutCache.lastOrNull { (it, _) ->
                        it.type == alert.type && it.dig == alert.dig && it.afc == alert.afc
                    }
                    // A resolve is kept as its own entry when no start matches, when the latest
                    // match is already a resolve, or when the start is at least ALERT_TIMEOUT old.
                    // For example, with a start at 1000, a resolve at 6000 is stored, while a
                    // resolve at 5999 removes the start instead.
                    if (startEvent == null || startEvent.second
                        || (startEvent.first.time + ALERT_TIMEOUT) <= alert.time) {
                        timeoutCache += alert to true
                    } else {
                        timeoutCache.remove(startEvent)
                    }
                } else {
                    // A repeated start for an equal alert still waiting in the cache replaces it.
                    timeoutCache.remove(alert to false)
                    timeoutCache.add(alert to false)
                }
            }
        }

    private suspend fun deleteOldEvents() {
        withContext(Dispatchers.IO) {
            val eventCount = archiveEventDao.getCount()
            if (eventCount > ARCHIVE_EVENT_COUNT) {
                // Only the excess rows are deleted; for example, a count of 2,000,150 calls
                // deleteLimited(150).
                archiveEventDao.deleteLimited(eventCount - ARCHIVE_EVENT_COUNT)
            }
        }
    }
}
