/*
 * Declares what a settings screen for one Rf entry must display, so callers can push its fields,
 * enable flags and reaction switches into it as plain values. Each method sets one aspect of the
 * screen and returns nothing; the order of calls is left to the caller.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.rf.power.RfPower
import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.ui.IView

interface IRfSettingsView : IView {

    fun showLoading(flag: Boolean)
    fun setLoadGroupsVisible(visible: Boolean)

    fun showName(name: String)
    fun showGroup(group: String)
    fun showSerial(serial: Int)
    fun showLastAction(lastAction: Int)
    fun showType(type: String)
    /**
     * The power value is nullable, so implementations must handle a call with no power.
     */
    fun showPower(power: RfPower?)
    fun showCamF1On(cam: Int)
    fun showCamF1Off(cam: Int)
    fun showCamF2On(cam: Int)
    fun showCamF2Off(cam: Int)
    fun showSmokeCameraValue(value: Int)
    fun showSlot(slot: Int)
    fun showDiversion(hasDiversion: Boolean)
    /**
     * The event is nullable, so callers may pass none.
     */
    fun showEvent(rfEvent: RfEventUi?)
    fun setStateString(text: String)
    fun setState(state: State)
    fun enableFire1Settings(enable: Boolean)
    fun enableFire2Settings(enable: Boolean)
    fun enableEventSettings(enable: Boolean)
    fun reactionF1(reaction: Boolean)
    fun reactionF2(reaction: Boolean)
    fun reactionEvent(reaction: Boolean)
    fun reactionMain(reaction: Boolean)
    fun reactionReserve(reaction: Boolean)
    fun reactionTamper(reaction: Boolean)
    fun reactionTest(reaction: Boolean)
    fun reactionCamF1(reaction: Boolean)
    fun reactionCamF2(reaction: Boolean)
    /**
     * Takes the whole list of RfState values in one call.
     */
    fun setXState(xStateList: List<RfState>)
}
