/*
 * Room entity for one complex in the AntiFireComplex table, keyed by serial and address and tied
 * to a Sticks row through an indexed stick column that cascades deletes. Its equality and hash
 * follow the key columns, while uid() and isOnline() pass the key to AlarmSystem and StateManager.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.ws.AlarmSystem

/**
 * The primary key is (serial, address).
 */
@Entity(
    tableName = AFC.TABLE_NAME,
    primaryKeys = [AFC.COLUMN_SERIAL, AFC.COLUMN_ADDRESS],
    indices = [Index(AFC.COLUMN_STICK)],
    foreignKeys = [ForeignKey(
        entity = Stick::class,
        parentColumns = [Stick.COLUMN_ID],
        childColumns = [AFC.COLUMN_STICK],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * The Kotlin property id holds the address column.
 */
data class AFC(
    @ColumnInfo(name = COLUMN_SERIAL) var serial: Long,
    @ColumnInfo(name = COLUMN_STICK) val stick: Int,
    @ColumnInfo(name = COLUMN_ADDRESS) val id: Int,
    @ColumnInfo(name = COLUMN_NAME) var name: String,
    @ColumnInfo(name = COLUMN_NOTE) var note: String = "",
    @ColumnInfo(name = COLUMN_REGISTRATION) var isRegistered: Boolean = true,
){
    companion object{
        const val TABLE_NAME = "AntiFireComplex"
        const val COLUMN_SERIAL = "serial"
        const val COLUMN_STICK = "stick"
        const val COLUMN_NAME = "name"
        const val COLUMN_NOTE = "note"
        const val COLUMN_ADDRESS = "address"
        const val COLUMN_REGISTRATION = "registration"
    }

    val can: Int
        get() = AlarmSystem.afcFromComplexId(id)


    /**
     * Equality uses serial and address, matching the primary key, so copies with different names or
     * notes are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is AFC && other.serial == serial && other.id == id
    }

    /**
     * Uses only the low 32 bits of serial; objects that are equal by equals share serial, so they
     * share this hash.
     */
    override fun hashCode(): Int {
        return serial.toInt()
    }


    fun uid(): Long = AlarmSystem.uniqueId(serial, id)

    /**
     * Online state comes from StateManager by uid(), not from any stored column.
     */
    fun isOnline() = StateManager.afcEnabled(uid())

}
