/*
 * Room data access for PpkConfig rows keyed by stick and address. putRegister reads a row, changes
 * one register in its state map and writes the row back. flowConfig emits the current row again
 * each time the table changes.
 */
package com.valsavo.firealarmsystem.module.registers.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PpkConfigDao {
    /**
     * REPLACE lets putRegister write back a row it just read without a key conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(config: PpkConfig)

    @Delete
    abstract suspend fun delete(config: PpkConfig)

    @Update
    abstract suspend fun update(config: PpkConfig)

    @Query("SELECT * FROM PpkConfig WHERE stick = :stick AND address = :address")
    abstract suspend fun getConfig(stick: Int, address: Int): PpkConfig?

    open suspend fun putRegister(stick: Int, address: Int, register: Int, data: Any?) {
        // If no row exists for this stick and address, the register value is discarded and nothing
        // is written.
        val config = getConfig(stick, address) ?: return
        if (data == null) config.state.remove(register) else config.state[register] = data
        // A null value is recorded by removing the register from the map.
        insert(config)
    }

    /**
     * Emits null while no row exists for the pair.
     */
    @Query("SELECT * FROM PpkConfig WHERE stick = :stick AND address = :address")
    abstract fun flowConfig(stick: Int, address: Int): Flow<PpkConfig?>
}
