/*
 * Loads one page of up to 50 archive events older than a given time, newest first, from SQL built
 * here and run through `archiveDao.getRaw`. `getPage` uses the filtered path when a type, object
 * or search text is given. That path turns the search text into PPK and stick ids through
 * `StickRepository`, and both paths end in `createQuery`. The loaded events then pass through two
 * lookups in `stickDao` that fill in missing stick and PPK fields.
 */
package com.valsavo.firealarmsystem.module.archive

import androidx.sqlite.db.SimpleSQLiteQuery

import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import com.valsavo.firealarmsystem.repositories.StickRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchivePagingInteractor(
    private val archiveDao: ArchiveEventDao,
    private val stickDao: SticksDao,
) {

    suspend fun getPage(
        until: Long,
        page: Int,
        types: List<Int>,
        query: String,
        objects: List<Int>,
    ): List<ArchiveEvent> = withContext(Dispatchers.IO) {
        val result = when {
            // A query of only spaces still takes the filtered path, but it yields no ids from the
            // search and does not trigger the early empty return.
            query.isNotEmpty() || types.isNotEmpty() || objects.isNotEmpty() -> getFilteredPage(until, page, types, query, objects)
            else -> getFullPage(until, page)
        }
        // Fill in missing CAN/Ethernet and PPK details from the sticks tables
        val danglecost = result.map { e ->
            e.takeIf { (e.ethCanIp != null && e.ethCanName != null) || e.ethCanId == null } ?: run {
                // Reaching this lookup means `ethCanId` is non-null, because the guard above keeps
                // such events unchanged. If the stick is not found, the event is returned as it
                // was.
                stickDao.getEthCan(e.ethCanId!!)?.let { stick ->
                    e.copy(
                        ethCanIp = stick.ip,
                        ethCanName = stick.postAddress,
                    )
                } ?: e
            }
        }.map { e ->
            e.takeIf { (e.ppkName != null && e.ppkSerial != null) || (e.ethCanId == null || e.ppkSerial == null) } ?: run {
                // This pass runs on the output of the first pass. It needs both `ethCanId` and
                // `ppkSerial` to look up the PPK, and it also overwrites `ppkId`.
                stickDao.getPpk(e.ethCanId!!, e.ppkSerial!!)?.let { ppk ->
                    e.copy(
                        ppkId = ppk.id,
                        ppkName = ppk.name,
                        ppkSerial = ppk.serial,
                    )
                } ?: e
            }
        }

        danglecost
    }

    private suspend fun getFilteredPage(
        until: Long,
        page: Int,
        types: List<Int>,
        query: String,
        objects: List<Int>,
    ): List<ArchiveEvent> = withContext(Dispatchers.IO) {
        // `blockingGet` waits on the repository result inside this IO context.
        val ppkIds = getPpkIdFromQuery(query)
        val canEthIds = getCanEthIdFromQuery(query)
        // For example, searched sticks [3, 5] and selected objects [5, 7] become [3, 5, 7].
        val allObj = canEthIds.plus(objects).distinct()
        // Search text that names no PPK and no stick, with no object selected, matches no event.
        if (query.isNotBlank() && ppkIds.isEmpty() && allObj.isEmpty()) return@withContext emptyList()

        // `createQuery` ANDs the PPK group with the stick group, so when both are non-empty an
        // event must match one id from each.
        getFullPage(
            until = until,
            page = page,
            type = types,
            ppk = ppkIds,
            ethCan = allObj,
        )
    }

    private suspend fun getPpkIdFromQuery(query: String): List<Int> = withContext(Dispatchers.IO) {
        // Blank text returns early without calling the repository.
        return@withContext if (query.isEmpty() || query.isBlank()) emptyList()
        else StickRepository.searchPPK(query).map { ppk -> ppk.map { it.id } }.blockingGet()
    }

    private suspend fun getCanEthIdFromQuery(query: String): List<Int> = withContext(Dispatchers.IO) {
        return@withContext if (query.isEmpty() || query.isBlank()) emptyList()
        else StickRepository.searchStick(query).map { ppk -> ppk.mapNotNull { it.id } }.blockingGet()
    }

    private suspend fun getFullPage(
        until: Long,
        page: Int,
        type: List<Int> = emptyList(),
        ppk: List<Int> = emptyList(),
        ethCan: List<Int> = emptyList(),
    ): List<ArchiveEvent> {
        return archiveDao.getRaw(createQuery(until, page, type, ppk, ethCan))
    }

    private fun createQuery(
        until: Long,
        page: Int = 1,
        type: List<Int> = emptyList(),
        ppk: List<Int> = emptyList(),
        ethCan: List<Int> = emptyList(),
    ): SimpleSQLiteQuery {
        // The comparison is strict, so an event stamped exactly at `until` is excluded.
        var query = "SELECT * FROM archive_event WHERE time < $until"
        if (type.isNotEmpty() || ppk.isNotEmpty() || ethCan.isNotEmpty()) query += " AND ("
        if (type.isNotEmpty()) {
            query += "("
            type.forEachIndexed { i, v ->
                query += "type == $v"
                if (i != type.size - 1) query += " OR "
            }
            query += ")"
        }
        if (ppk.isNotEmpty()) {
            // A trailing "(" means this is the first group. For example, types [1, 2] and PPK [4]
            // give "AND ((type == 1 OR type == 2) AND (ppkId == 4))".
            if (!query.endsWith("(")) query += " AND "
            query += "("
            ppk.forEachIndexed { i, v ->
                query += "ppkId == $v"
                if (i != ppk.size - 1) query += " OR "
            }
            query += ")"
        }
        if (ethCan.isNotEmpty()) {
            if (!query.endsWith("(")) query += " AND "
            query += "("
            ethCan.forEachIndexed { i, v ->
                query += "ethCanId == $v"
                if (i != ethCan.size - 1) query += " OR "
            }
            query += ")"
        }
        // Closes the outer group opened by the same check above.
        if (type.isNotEmpty() || ppk.isNotEmpty() || ethCan.isNotEmpty()) query += ")"

        // Page 1 starts at offset 0, and page n at (n - 1) * 50; for example, page 3 starts at row
        // 100.
        val offset = (page - 1) * ARCHIVE_SHOW_LIMIT
        // Sorting before `LIMIT`/`OFFSET` makes pages follow each other newest first.
        query += " ORDER BY time DESC"
        query += " LIMIT $ARCHIVE_SHOW_LIMIT OFFSET $offset"

        return SimpleSQLiteQuery(query)
    }

    companion object {
        private const val ARCHIVE_SHOW_LIMIT = 50
    }
}
