/*
 * Declares the display calls a group settings screen receives: loading state, name, three event
 * names, a fire1-to-fire2 time and two switch states.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.group

import com.valsavo.firealarmsystem.ui.IView

interface IRfGroupView : IView {
    fun showLoading(show: Boolean)

    fun showName(name: String)

    fun showEventFire1(name: String)

    fun showEventFire2(name: String)

    fun showEventFault(name: String)

    fun setF1ToF2Time(time: Int)

    fun setAllowF2ManySensors(enabled: Boolean)

    fun setBlockReactions(enabled: Boolean)
}
