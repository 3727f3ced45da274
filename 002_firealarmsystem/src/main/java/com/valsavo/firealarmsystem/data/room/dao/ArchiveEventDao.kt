/*
 * Reads and writes the archive_event table through Room. List queries return Flows, newest first,
 * that re-emit whenever the table changes. Each can be narrowed to a time window whose from and to
 * bounds are both inclusive, and paged with LIMIT and OFFSET. Counts, the oldest and newest
 * timestamps and all writes are suspend calls, so a caller can size and page the archive and then
 * trim it with deleteLimited, which removes the given number of oldest rows.
 */
package com.valsavo.firealarmsystem.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent

import kotlinx.coroutines.flow.Flow

@Dao
interface ArchiveEventDao {
    @Query("SELECT * FROM archive_event ORDER BY time DESC")
    fun getAll(): Flow<List<ArchiveEvent>>

    /**
     * Paging example: limit 50 with offset 100 yields the 101st to 150th newest events.
     */
    @Query("SELECT * FROM archive_event ORDER BY time DESC LIMIT :limit OFFSET :offset")
    fun getAll(limit: Int, offset: Int): Flow<List<ArchiveEvent>>

    @Query("SELECT * FROM archive_event WHERE time >= :from AND time <= :to ORDER BY time DESC")
    fun getPeriod(from: Long, to: Long): Flow<List<ArchiveEvent>>

    @Query("SELECT * FROM archive_event WHERE time >= :from AND time <= :to ORDER BY time DESC LIMIT :limit OFFSET :offset")
    fun getPeriod(from: Long, to: Long, limit: Int, offset: Int): Flow<List<ArchiveEvent>>

    /**
     * REPLACE drops a stored row that clashes on a key and writes the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg alert: ArchiveEvent)

    @Update
    suspend fun update(vararg alert: ArchiveEvent)

    @Delete
    suspend fun delete(vararg alert: ArchiveEvent)

    @Query("SELECT COUNT(*) FROM archive_event")
    suspend fun getCount(): Int

    @Query("SELECT COUNT(*) FROM archive_event WHERE time >= :from AND time <= :to")
    suspend fun getCount(from: Long, to: Long): Int

    /**
     * MIN and MAX over an empty table yield NULL.
     */
    @Query("SELECT MIN(time) FROM archive_event")
    suspend fun minTimestamp(): Long?

    @Query("SELECT MAX(time) FROM archive_event")
    suspend fun maxTimestamp(): Long?

    @Query("DELETE FROM archive_event WHERE id IN (SELECT id FROM archive_event ORDER BY time ASC LIMIT :limit)")
    suspend fun deleteLimited(limit: Int)


    @RawQuery(observedEntities = [ArchiveEvent::class])
    suspend fun getRaw(query: SupportSQLiteQuery): List<ArchiveEvent>
}
