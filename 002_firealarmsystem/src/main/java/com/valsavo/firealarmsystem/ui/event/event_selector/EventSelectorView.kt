/*
 * Contract between the selector presenter and its screen: item index, name, selection flag and
 * redraw.
 */
package com.valsavo.firealarmsystem.ui.event.event_selector

import com.valsavo.firealarmsystem.ui.IView

interface EventSelectorView : IView {
    interface EventSelector {
        val i: Int
        val name: String
        val selected: Boolean
    }

    fun setData(data: List<EventSelector>)
    fun update()
}
