/*
 * Lookup tables for showing inputs: string resource ids for names, states and faults, plus maps
 * from a raw state index to a State, for fire inputs and soue inputs.
 */
package com.valsavo.firealarmsystem.module.input

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State

object InputConstants {

    val fireNames = intArrayOf(
        R.string.input_fire_1,
        R.string.input_fire_2,
    )

    /**
     * Indexes 1 and 2 both map to Fire, in line with the two fire labels in fireStates.
     */
    val fireStateByIdx = listOf(
        State.On, State.Fire, State.Fire, State.Fault
    )

    val soueStateByIdx = listOf(
        State.Off, State.On, State.Fault
    )

    val soueNames = intArrayOf(
        R.string.input_same_1,
        R.string.input_same_2,
    )

    val fireStates = arrayOf(
        R.string.state_norm,
        R.string.state_f1,
        R.string.state_f2,
        R.string.state_fault,
    )

    val soueStates = arrayOf(
        R.string.duty_mode,
        R.string.alarm_mode,
        R.string.state_fault,
    )

    val fireErrors = arrayOf(
        R.string.fault_none,
        R.string.fault_break,
        R.string.fault_circuit,
        R.string.fault_resistance,
        R.string.fault_overload,
    )

    /**
     * Points to the same array, so both kinds of input use one fault list.
     */
    val sameErrors = fireErrors
}
