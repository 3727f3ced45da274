/*
 * Room entity that records an alert once it is resolved, copying the alert's fields and adding a
 * stop time next to the original time. Rows live in the ResolvedAlerts table and get their id from
 * Room on insert, since id starts null. Column names come from the companion constants.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO

@Entity(tableName = ResolvedAlert.TABLE_NAME)
data class ResolvedAlert (

    @ColumnInfo(name = COLUMN_NAME)
    val name: String,

    @ColumnInfo(name = COLUMN_STICK)
    val stick: String,
    @ColumnInfo(name = COLUMN_STICK_ID)
    val stickId: Int, //в БД храним порядковый номер точки

    @ColumnInfo(name = COLUMN_AFC)
    val afc: String,
    @ColumnInfo(name = COLUMN_AFC_ID)
    val afcId: Int,

    @ColumnInfo(name = COLUMN_AFC_SER)
    val afcSer: Long, //здесь в базе храним серийный номер датчика целиком

    @ColumnInfo(name = COLUMN_TYPE)
    val type: Int,

    @ColumnInfo(name = COLUMN_TIME)
    val time: Long,

    @ColumnInfo(name = COLUMN_STOP)
    val stop: Long,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    var id: Int? = null
    ){

    /**
     * Maps an AlertPOJO field by field: address goes to stick, the alert's stick number to
     * stickId, and serial to afcSer. A null location is stored as an empty string because afc is
     * non-null.
     */
    constructor(alert: AlertPOJO, stop: Long) : this(
        name = alert.name,
        stick = alert.address,
        stickId = alert.stick,
        afc = alert.location ?: "",
        afcId = alert.afc,
        afcSer = alert.serial,
        type = alert.type,
        time = alert.time,
        stop = stop
    )


    /**
     * These constants set the schema's column names, so renaming one changes the table that Room
     * expects.
     */
    companion object{
        const val COLUMN_ID         = "id"
        const val COLUMN_NAME       = "name"
        const val COLUMN_STICK      = "stick"
        const val COLUMN_STICK_ID   = "stick_id"
        const val COLUMN_AFC        = "afc"
        const val COLUMN_AFC_ID     = "afc_id"
        const val COLUMN_AFC_SER    = "afc_ser"
        const val COLUMN_TYPE       = "type"
        const val COLUMN_TIME       = "time"
        const val COLUMN_STOP       = "stop"

        const val TABLE_NAME    = "ResolvedAlerts"
    }
}
