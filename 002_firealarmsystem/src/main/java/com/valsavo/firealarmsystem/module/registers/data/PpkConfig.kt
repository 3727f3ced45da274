/*
 * Room entity with one configuration row per stick and address, whose register state map is stored
 * as JSON by StateConverter.
 */
package com.valsavo.firealarmsystem.module.registers.data

import androidx.room.Entity
import androidx.room.TypeConverters
import java.util.concurrent.ConcurrentHashMap

/**
 * Stick and address together form the key, so a REPLACE insert with the same pair overwrites the
 * row.
 */
@Entity(primaryKeys = ["stick", "address"])
@TypeConverters(StateConverter::class)
data class PpkConfig(
    val stick: Int,
    val address: Int,
    val name: String,
    val serial: Int,
    val fullHash: Int,
    val rfHash: Int,
    val eventsHash: Int,
    val otherHash: Int,
    val state: ConcurrentHashMap<Int, Any>,
)
