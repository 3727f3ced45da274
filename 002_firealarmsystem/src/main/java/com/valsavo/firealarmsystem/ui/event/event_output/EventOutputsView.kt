/*
 * Screen contract the presenter drives: list redraws, a loading indicator, and an event-number
 * dialog that returns the chosen value.
 */
package com.valsavo.firealarmsystem.ui.event.event_output

import com.valsavo.firealarmsystem.data.entities.OutputReaction
import com.valsavo.firealarmsystem.ui.IView

interface EventOutputsView : IView {

    fun showLoading(show: Boolean)

    fun update(data: List<OutputReaction>)

    fun showEventDialog(value: Int, callback: (Int) -> Unit)
}
