/*
 * Declares what a presenter calls to show one SOUE input's settings and its live state: manual
 * mode, line resistance, the conditions named by the showAlarmOn methods, alarm and duty timing,
 * modes and delays, the two control switches, valve events and a loading mark. Each member is a
 * one-way command from the presenter to the view, and every member returns nothing.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.valve.ValveEventUi

interface SoueInputView : IView {
    fun showManual(enabled: Boolean)
    fun showResistance(r: Float)
    fun showAlarmOnAlways(enabled: Boolean)
    fun showAlarmOnF1O(enabled: Boolean)
    fun showAlarmOnF2O(enabled: Boolean)
    fun showAlarmOnF1E(enabled: Boolean)
    fun showAlarmOnF2E(enabled: Boolean)
    fun showAlarmOnEO(enabled: Boolean)
    fun showAlarmOnEE(enabled: Boolean)
    fun showAlarmOnFTO(enabled: Boolean)
    fun showAlarmOnFTE(enabled: Boolean)
    /**
     * The text comes as an Int, apart from the State object, so the view gets both and decides how
     * to show each.
     */
    fun showState(stateStr: Int, state: State)
    fun showAlarmTimeOn(time: Int)
    fun showAlarmTimeOff(time: Int)
    fun showAlarmMode(mode: Int)
    fun showDutyTimeOn(time: Int)
    fun showDutyTimeOff(time: Int)
    fun showDutyMode(mode: Int)
    fun showAlarmDelay(time: Int)
    fun showDutyDelay(time: Int)
    fun showAlarmControl(enabled: Boolean)
    fun showDutyControl(enabled: Boolean)
    fun showEvent(event: ValveEventUi)
    fun showLoading(show: Boolean)
}
