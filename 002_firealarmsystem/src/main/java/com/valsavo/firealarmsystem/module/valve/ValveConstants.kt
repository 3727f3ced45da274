/*
 * Lookup tables of string resource ids for showing valve status, operating mode and fault codes,
 * plus a table mapping a status index to a State.
 */
package com.valsavo.firealarmsystem.module.valve

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.State

object ValveConstants {

    /**
     * This list is indexed in step with valveStates: indices 0–3 map to On and 4–5 to Fault, so
     * both lists must keep six entries in the same order.
     */
    val valveStateByIdx = listOf(State.On, State.On, State.On, State.On, State.Fault, State.Fault)
    val valveStates = intArrayOf(R.string.valve_closing, R.string.valve_close, R.string.valve_opening, R.string.valve_open, R.string.state_fault, R.string.state_fault)

    val valveLmode: IntArray = intArrayOf(
            R.string.l_default, R.string.l_impulse, R.string.l_hold)
    /**
     * Index 0 is the no-fault text, so a zero fault code reads as no fault; the twelve entries
     * cover codes 0–11.
     */
    val valveErrors: IntArray = intArrayOf(
            R.string.fault_none,
            R.string.valve_fault_l1,
            R.string.valve_fault_l2,
            R.string.valve_fault_l12,
            R.string.valve_fault_timeout_on,
            R.string.valve_fault_fix_on,
            R.string.valve_fault_timeout_off,
            R.string.valve_fault_fix_off,
            R.string.valve_fault_break,
            R.string.valve_failt_circ,
            R.string.valve_fault_kzl1,
            R.string.valve_fault_kzl2)
}
