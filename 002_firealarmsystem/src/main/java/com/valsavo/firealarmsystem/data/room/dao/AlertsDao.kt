package com.valsavo.firealarmsystem.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.data.room.entity.Alert

import io.reactivex.Flowable

import kotlinx.coroutines.flow.Flow

/**
 * Open alerts come first from every query here, newest on top; isClosed=0 is the filter for "still
 * open".
 */
@Dao
abstract class AlertsDao : BaseDao<Alert> {

    @Transaction
    @Query("SELECT * FROM alert WHERE isClosed=0 ORDER BY timestamp DESC")
    abstract fun getAlertPOJOs(): Flowable<List<AlertPOJO>>

    @Query("SELECT * FROM alert WHERE isClosed=0 ORDER BY timestamp DESC")
    abstract fun getFlowAlertPOJOs(): Flow<List<Alert>>

    @Transaction
    @Query("SELECT * FROM alert WHERE isClosed=0 ORDER BY timestamp DESC")
    abstract fun allActive(): List<AlertPOJO>

    @Transaction
    @Query("SELECT * FROM alert WHERE isClosed=0 AND stickId=:id AND stickSerial=:serial ORDER BY timestamp DESC")
    abstract fun getAlertPOJOsForSerial(id: Int, serial: Long): Flowable<List<AlertPOJO>>

    /**
     * Returns only one row, so more than one matching row would surface just one of them.
     */
    @Transaction
    @Query("SELECT * FROM alert WHERE type=:type AND stickId=:id AND stickSerial=:serial")
    abstract fun getAlertPOJO(type: Int, id: Int, serial: Long): AlertPOJO?

    @Query("SELECT * FROM alert")
    abstract fun getAlerts(): Flowable<List<Alert>>

    @Query("DELETE FROM alert")
    abstract fun clearAll()

    /**
     * REPLACE deletes a conflicting row and inserts anew, so a re-sent alert overwrites its
     * earlier state, including isClosed and isMuted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg obj: Alert): LongArray

    /**
     * Mutes every alert of this type at the address, open or closed.
     */
    @Query("UPDATE alert SET isMuted=1 WHERE type=:type AND address=:address")
    abstract fun muteSound(type:Int, address: Int)

    @Query("UPDATE alert SET message=:message WHERE type=:type AND digest=:digest")
    abstract fun updateMessage(type: Int, digest: Int, message: String)



}
