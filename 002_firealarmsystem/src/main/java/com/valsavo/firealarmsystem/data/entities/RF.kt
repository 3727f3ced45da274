/*
 * Holds one radio record in mutable fields whose defaults let it start empty and be filled in
 * later.
 */
package com.valsavo.firealarmsystem.data.entities

/**
 * Only slot is fixed at construction; state and group stay null until assigned.
 */
data class RF(
    var id: Int = 0,
    var type: Int = 0,
    var time: Int = 0,
    var battery1: Float = 0f,
    var battery2: Float = 0f,
    var state: Int? = null,
    var error: Int = 0,
    var group: Int? = null,
    val slot: Int = -1,
    var off: Boolean = false,
    var name1: String? = null,
    var name2: String? = null,
)
