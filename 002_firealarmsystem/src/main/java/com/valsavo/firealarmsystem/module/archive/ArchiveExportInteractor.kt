/*
 * Exports archive events to a caller-chosen content URI as a tab-separated text file, optionally
 * limited to a time range, and reports progress as a cold Flow. save counts the matching events,
 * then reads them page by page through getEvents and writes one row per event built by getRow.
 * While the export runs it raises the shared ArchiveTimeoutCacheInteractor.isCacheExporting flag,
 * which is lowered when the export ends. Collection runs on the IO dispatcher, so collectors can
 * stay on the main thread.
 */
package com.valsavo.firealarmsystem.module.archive

import android.net.Uri
import com.github.doyaaaaaken.kotlincsv.dsl.csvWriter
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import com.valsavo.firealarmsystem.defaultDateFormat
import com.valsavo.firealarmsystem.ui.archive.UiArchiveEvent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class ArchiveExportInteractor(private val archiveEventDao: ArchiveEventDao,
                              private val stickDao: SticksDao
) {

    companion object {
        const val PAGE_SIZE = 1000
    }

    fun save(
        uri: Uri,
        from: Long? = null,
        to: Long? = null
    ): Flow<SaveProgress> = flow<SaveProgress> {
        val count = getEventCount(from, to)
        // With zero matching events the flow completes without emitting, so collectors receive no
        // progress at all.
        if (count == 0) {
            Timber.e("Нет событий для импортирования")
            return@flow
        }
        // This flag is set only after a non-zero count, so an empty export never touches it. A
        // null stream writes nothing and, like a caught exception, still reaches the reset below.
        ArchiveTimeoutCacheInteractor.isCacheExporting = true
        // Integer division plus one covers a partial last page: 2500 events give 3 pages. An exact
        // multiple such as 2000 also gives 3, and the last query returns no rows.
        val pageCount = count / PAGE_SIZE + 1
        var loadedCount = 0
        // This first emission goes out before the stream is opened, so the caller learns the total
        // even if nothing is written afterwards.
        emit(SaveProgress(count, loadedCount, 0))
    try {
        FireTabApp.context.contentResolver.openOutputStream(uri)?.let { outputStream ->
            csvWriter {
                delimiter = '\t'
                lineTerminator = "\n"
            }.openAndGetRawWriter(outputStream).also { writer ->
                repeat(pageCount) { currentPage ->
                    val events = getEvents(
                        from = from,
                        to = to,
                        limit = PAGE_SIZE,
                        offset = getOffsetFromPage(currentPage)
                    )
                    events.forEach { archiveEvent ->
                        writer.writeRow(getRow(archiveEvent))
                    }
                    loadedCount += events.size
                    // Multiplying before dividing keeps integer precision: 1000 of 2500 gives 40,
                    // not 0.
                    val progress = ((loadedCount * 100) / count)
                    Timber.d("Page count: $pageCount")
                    Timber.d("Total: $count")
                    Timber.d("Loaded: $loadedCount")
                    Timber.d("Progress: $progress")
                    Timber.d("Current page: $currentPage")
                    emit(SaveProgress(count, loadedCount, progress))
                }
                writer.close()
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
        ArchiveTimeoutCacheInteractor.isCacheExporting = false
    }.flowOn(Dispatchers.IO)

    /**
     * Page 2 starts at row 2000, matching the fixed PAGE_SIZE limit used in save.
     */
    private fun getOffsetFromPage(page: Int): Int {
        return PAGE_SIZE * page
    }

    /**
     * Column order is time, source1, source2, event. Formatting goes through UiArchiveEvent, so
     * the file shows the same text as the archive screen.
     */
    private fun getRow(archiveEvent: ArchiveEvent): List<String> {
        val ui = UiArchiveEvent.from(archiveEvent)
        return listOf(
            defaultDateFormat.format(Date(ui.time)),
            ui.source1,
            ui.source2,
            ui.event
        )
    }

    /**
     * The range filter applies only when both bounds are present. getEvents uses the same rule, so
     * the count and the pages cover the same rows.
     */
    private suspend fun getEventCount(
        from: Long?,
        to: Long?
    ): Int = withContext(Dispatchers.IO) {
        if (from == null || to == null) {
            archiveEventDao.getCount()
        } else {
            archiveEventDao.getCount(from, to)
        }
    }

    private suspend fun getEvents(
        from: Long? = null,
        to: Long? = null,
        limit: Int? = null,
        offset: Int? = null
    ): List<ArchiveEvent> = withContext(Dispatchers.IO) {
        val events =
            if (from == null || to == null) {
                if (limit == null || offset == null) {
                    // first() takes one snapshot of each DAO flow, so rows are read once rather
                    // than observed.
                    archiveEventDao.getAll().first()
                } else {
                    archiveEventDao.getAll(limit, offset).first()
                }
            } else {
                if (limit == null || offset == null) {
                    archiveEventDao.getPeriod(from, to).first()
                } else {
                    archiveEventDao.getPeriod(from, to, limit, offset).first()
                }
            }
        events.map { archiveEvent ->
            var event = archiveEvent
            if ((event.ethCanIp == null || event.ethCanName == null) && event.ethCanId != null) {
                stickDao.getEthCan(event.ethCanId!!)?.let { ethCan ->
                    event = event.copy(
                        ethCanIp = ethCan.ip,
                        ethCanName = ethCan.postAddress
                    )
                }
            }
            // Because ppkSerial must be non-null here, this lookup effectively runs only when
            // ppkName is missing.
            if ((event.ppkName == null || event.ppkSerial == null) && event.ethCanId != null && event.ppkSerial != null) {
                stickDao.getPpk(event.ethCanId!!, event.ppkSerial!!)?.let { ppk ->
                    event = event.copy(
                        ppkId = ppk.id,
                        ppkName = ppk.name,
                        ppkSerial = ppk.serial
                    )
                }
            }
            event
        }
    }

    /**
     * count is the total number of matching events, loadedCount is the number of rows written so
     * far, and progress is their integer percentage.
     */
    data class SaveProgress(val count: Int, val loadedCount: Int, val progress: Int)
}
