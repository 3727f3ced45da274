/*
 * Pairs a slot number with its alarm state for one reading.
 */
package com.valsavo.firealarmsystem.module.ri

import com.valsavo.firealarmsystem.data.entities.State

data class Ri(
    val slot: Int,
    val state: State
)
