/*
 * Shared Room contract for the DAOs: insert replaces clashing rows and returns their row ids,
 * while update and delete return affected-row counts.
 */
package com.valsavo.firealarmsystem.data.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<in T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T): LongArray

    @Update
    fun update(vararg obj: T): Int

    @Delete
    fun delete(vararg obj: T): Int
}
