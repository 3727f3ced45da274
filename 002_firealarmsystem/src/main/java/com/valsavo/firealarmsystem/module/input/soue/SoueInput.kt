/*
 * Holds one input's slot, name, state, state label and resistance as an Input, with a factory for
 * a default entry per slot.
 */
package com.valsavo.firealarmsystem.module.input.soue

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.input.Input
import com.valsavo.firealarmsystem.module.input.InputConstants

data class SoueInput(
    override val slot: Int,
    override val name: String,
    override val state: State,
    override val stateStr: Int,
    override val resistance: Float
) : Input {
    companion object {
        /**
         * Slot 0 gets the first name string and any other slot the second; state starts On, the
         * label is the first soueStates entry, and resistance is 0. Names are read through
         * FireTabApp.context.
         */
        fun empty(slot: Int) = SoueInput(
            slot = slot,
            name = if (slot == 0) FireTabApp.context.getString(R.string.input_same_1) else FireTabApp.context.getString(R.string.input_same_2),
            state = State.On,
            stateStr = InputConstants.soueStates[0],
            resistance = 0f
        )
    }
}
