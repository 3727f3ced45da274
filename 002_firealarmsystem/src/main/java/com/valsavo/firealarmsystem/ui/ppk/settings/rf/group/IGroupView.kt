/*
 * Calls a presenter makes to show a group's name, its event labels, two switch states, the
 * F1-to-F2 time and loading.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.group

import com.valsavo.firealarmsystem.ui.IView

interface IGroupView : IView {
    fun showName(name: String)

    fun showEventFault(name: String)
    fun showEventFire1(name: String)
    fun showEventFire2(name: String)

    fun setAllowF2ManySensors(enabled: Boolean)
    fun setBlockReactions(enabled: Boolean)
    fun setF1ToF2Time(time: Int)

    fun showLoading(show: Boolean)
}
