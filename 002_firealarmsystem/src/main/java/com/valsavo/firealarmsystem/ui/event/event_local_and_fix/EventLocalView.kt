/*
 * Defines what EventLocalPresenter drives on its view: the event list, the loading flag, a redraw
 * call, and which mask, if any, is editable.
 */
package com.valsavo.firealarmsystem.ui.event.event_local_and_fix

import com.valsavo.firealarmsystem.data.entities.EventLocalAndFix
import com.valsavo.firealarmsystem.ui.IView

interface EventLocalView : IView {
    fun setData(data: List<EventLocalAndFix>)
    fun setMode(mode: Mode)
    fun showLoading(show: Boolean)
    fun update()

    enum class Mode {
        Presentation, EditLocal, EditFix
    }
}
