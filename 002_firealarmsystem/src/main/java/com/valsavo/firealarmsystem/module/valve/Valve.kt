/*
 * Data for one valve slot; the companion builds a placeholder valve whose display name comes from
 * a string resource and the slot number.
 */
package com.valsavo.firealarmsystem.module.valve

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State

data class Valve(val slot: Int,
                 val state: State,
                 val stateStr: Int,
                 val name: String,
                 val resistance: Float) {

    companion object {
        /**
         * The placeholder starts in state On, with the first entry of ValveConstants.valveStates
         * and zero resistance; its name uses slot + 1, so slot 0 is shown as valve 1.
         */
        fun empty(slot: Int) = Valve(slot, State.On, ValveConstants.valveStates[0], FireTabApp.context.getString(R.string.valve_i).format(slot + 1), 0F)
    }
}
