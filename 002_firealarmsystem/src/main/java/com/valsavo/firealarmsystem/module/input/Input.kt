/*
 * A read-only view of one input slot: its name, state, state label resource and resistance.
 */
package com.valsavo.firealarmsystem.module.input

import androidx.annotation.StringRes
import com.valsavo.firealarmsystem.data.entities.State

interface Input {
    val slot: Int
    val name: String
    val state: State
    @get:StringRes
    val stateStr: Int
    val resistance: Float
}
