/*
 * Stores events per canEthId and slot in Room. Inserts replace clashing rows, reads fetch every
 * event of one canEthId either once or as a Flow that re-emits on each table change, and getEvent
 * returns one event of a slot or null.
 */
package com.valsavo.firealarmsystem.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.valsavo.firealarmsystem.data.room.entity.Event

import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg event: Event)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(events: List<Event>)

    @Query("SELECT * FROM event WHERE canEthId=:canEthId")
    suspend fun getAllEvents(canEthId: Int): List<Event>
    @Query("SELECT * FROM event WHERE canEthId=:canEthId")
    fun flowAllEvents(canEthId: Int): Flow<List<Event>>

    @Query("SELECT * FROM event WHERE canEthId=:canEthId AND slot=:slot LIMIT 1")
    suspend fun getEvent(canEthId: Int, slot: Int): Event?
}
