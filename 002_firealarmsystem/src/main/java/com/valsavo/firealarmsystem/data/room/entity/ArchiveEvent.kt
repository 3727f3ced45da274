/*
 * Describes one archived event, with its type and time, optional details of the module and PPK it
 * came from, and a resolved flag; the index on time supports lookups and ordering by time.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "archive_event",
    indices = [Index(value = ["time"])]
)
/**
 * An id of 0 lets Room assign the next value on insert, and each source field defaults to null, so
 * an event can be stored without those details.
 */
data class ArchiveEvent(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "type")
    val type: Int,
    @ColumnInfo(name = "time")
    val time: Long,
    // Данные модуля
    @ColumnInfo(name = "appVersion")
    val appVersion: String? = null,
    @ColumnInfo(name = "ethCanId")
    val ethCanId: Int? = null,
    @ColumnInfo(name = "ethCanIp")
    val ethCanIp: String? = null,
    @ColumnInfo(name = "ethCanName")
    val ethCanName: String? = null,
    // Данные ППК
    @ColumnInfo(name = "ppkId")
    val ppkId: Int? = null,
    @ColumnInfo(name = "ppkName")
    val ppkName: String? = null,
    @ColumnInfo(name = "ppkSerial")
    val ppkSerial: Long? = null,
    // Флаг для отметки события как "решённого"/закрытого
    @ColumnInfo(name = "isResolved")
    val isResolved: Boolean = false
)
