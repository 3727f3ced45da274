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

/** Every alert with its PPK and stick; the queries below add their conditions. */
private const val ALERT_POJOS = """SELECT
            Sticks.post_address as address,
            Sticks.id   as stick,
            Sticks.ip   as ip,
            AntiFireComplex.name     as location,
            AntiFireComplex.note     as userNote,
            AntiFireComplex.address  as afc,
            AntiFireComplex.serial   as serial,
            Alerts.name as name,
            Alerts.type as type,
            Alerts.time as time,
            Alerts.sound as sound,
            0 as stop
          FROM Alerts
            LEFT JOIN AntiFireComplex ON Alerts.afc = AntiFireComplex.serial
            LEFT JOIN Sticks ON Sticks.id = AntiFireComplex.stick"""

/**
 * Fire alerts (types 1 and 2) come first, newest on top.
 */
@Dao
abstract class AlertsDao : BaseDao<Alert> {

    @Transaction
    @Query(ALERT_POJOS + """
          ORDER BY CASE WHEN type = 1 or type = 2 THEN 0 ELSE 1 END, time DESC LIMIT 2048""")
    abstract fun getAlertPOJOs(): Flowable<List<AlertPOJO>>

    @Query("SELECT * FROM Alerts")
    abstract fun getFlowAlertPOJOs(): Flow<List<Alert>>

    @Transaction
    @Query(ALERT_POJOS)
    abstract fun allActive(): List<AlertPOJO>

    /**
     * Alerts of one complex: serial fills the afc column and id the dig column.
     */
    @Transaction
    @Query(ALERT_POJOS + """
          WHERE Alerts.afc = :serial AND Alerts.dig = :id
            ORDER BY CASE WHEN type = 1 or type = 2 THEN 0 ELSE 1 END, time DESC""")
    abstract fun getAlertPOJOsForSerial(id: Int, serial: Long): Flowable<List<AlertPOJO>>

    /**
     * Returns only one row, so more than one matching row would surface just one of them.
     */
    @Transaction
    @Query(ALERT_POJOS + """
          WHERE Alerts.type = :type AND Alerts.afc = :serial AND Alerts.dig = :id""")
    abstract fun getAlertPOJO(type: Int, id: Int, serial: Long): AlertPOJO?

    @Query("SELECT * FROM Alerts")
    abstract fun getAlerts(): Flowable<List<Alert>>

    @Query("DELETE FROM Alerts")
    abstract fun clearAll()

    /**
     * IGNORE keeps an alert that is already stored with its earlier state, including its sound.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract override fun insert(vararg obj: Alert): LongArray

    /**
     * Mutes every alert of this type at the address.
     */
    @Query("UPDATE Alerts SET sound = 0 WHERE Alerts.type = :type AND Alerts.dig = :address")
    abstract fun muteSound(type:Int, address: Int)

    @Query("UPDATE Alerts SET name = :message WHERE Alerts.type = :type AND Alerts.dig = :digest")
    abstract fun updateMessage(type: Int, digest: Int, message: String)



}
