package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a module or PPK keeps its archive rows and only nulls the link; the copied name, IP and
 * serial columns keep the record readable.
 */
@Entity(
    tableName = "archive_events",
    foreignKeys = [
        ForeignKey(
            entity = Module::class,
            parentColumns = ["canEthId"],
            childColumns = ["ethCanId"],
            onDelete = ForeignKey.SET_NULL
        ),
        ForeignKey(
            entity = PPKModule::class,
            parentColumns = ["id"],
            childColumns = ["ppkId"],
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [
        Index(value = ["ethCanId"]),
        Index(value = ["ppkId"]),
        Index(value = ["time"]),
        Index(value = ["type"])
    ]
)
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
