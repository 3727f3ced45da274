/*
 * An immutable Input value for a fire slot, with a factory that builds its default form.
 */
package com.valsavo.firealarmsystem.module.input.fire

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.input.Input
import com.valsavo.firealarmsystem.module.input.InputConstants

data class FireInput(
    override val slot: Int,
    override val name: String,
    override val state: State,
    override val stateStr: Int,
    override val resistance: Float,
) : Input {

    companion object {
        /**
         * Slot 0 gets the first fire name and any other slot gets the second. State starts as On
         * with the fireStates[0] label and zero resistance. FireTabApp.context must be ready
         * before this is called.
         */
        fun empty(slot: Int) = FireInput(
            slot = slot,
            name = if (slot == 0) FireTabApp.context.getString(R.string.input_fire_1) else FireTabApp.context.getString(R.string.input_fire_2),
            state = State.On,
            stateStr = InputConstants.fireStates[0],
            resistance = 0f
        )
    }
}
