/*
 * Declares the display callbacks a valve screen implements on top of IView: a loading indicator,
 * on/off switches for eight flags, and setters for the valve's name, event, state, error code,
 * resistances, timings, work mode and control flags.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ui.IView

interface ValveView : IView {
    fun showLoading(show: Boolean)

    fun activateEV(activate: Boolean)

    fun activateEE(activate: Boolean)
    fun activateFO(activate: Boolean)
    fun activateFE(activate: Boolean)
    fun activateEFO(activate: Boolean)
    fun activateEFE(activate: Boolean)
    fun activateEO(activate: Boolean)
    fun activateAOF2(activate: Boolean)

    fun showValveName(name: String)
    /**
     * Receives the event's name and number together as one ValveEventUi.
     */
    fun showEvent(event: ValveEventUi)
    fun showValveState(state: Int)
    fun showValveError(error: Int)
    /**
     * Resistances arrive as float percentages, while the time, delay and limit setters take whole
     * seconds.
     */
    fun showValveOnResistance(percentage: Float)
    fun showValveOffResistance(percentage: Float)
    fun showValveOnTime(sec: Int)
    fun showValveOffTime(sec: Int)
    fun showValveOnTimePre(sec: Int)
    fun showValveOffTimePre(sec: Int)
    fun showValveOnDelay(sec: Int)
    fun showValveOffDelay(sec: Int)
    fun showTimeLimit(sec: Int)
    /**
     * Work mode is passed as ready text, unlike the numeric state and error values.
     */
    fun showWorkMode(mode: String)
    fun showValveOnL1(mode: Int)
    fun showValveOffL2(mode: Int)

    fun showValveOnL1Control(control: Boolean)
    fun showValveOffL2Control(control: Boolean)
    fun showValveControl(control: Boolean)
    fun showValveManual(manual: Boolean)
}
