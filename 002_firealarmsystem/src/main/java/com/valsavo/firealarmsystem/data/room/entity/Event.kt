/*
 * Describes an Event row tied to a Stick through canEthId; deleting the Stick deletes its events,
 * and slot and canEthId are indexed.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index("slot"), Index("canEthId")],
    foreignKeys = [
        ForeignKey(
            entity = Stick::class,
            parentColumns = ["id"],
            childColumns = ["canEthId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class Event(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val canEthId: Int,
    val slot: Int,
    val name1: String,
    val name2: String,
    val active: Boolean
) {
    /**
     * Joins name1 and name2 with no separator; because the property has no backing field, it is
     * not stored as a column.
     */
    val name: String get() = name1 + name2
}
