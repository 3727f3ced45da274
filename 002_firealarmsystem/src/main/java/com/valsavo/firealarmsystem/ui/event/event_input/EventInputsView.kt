/*
 * Contract the presenter uses to drive the event inputs screen: toggle loading, replace the shown
 * list, and ask for a bounded number through a callback.
 */
package com.valsavo.firealarmsystem.ui.event.event_input

import androidx.annotation.StringRes
import com.valsavo.firealarmsystem.data.entities.EventInput
import com.valsavo.firealarmsystem.ui.IView

interface EventInputsView : IView {
    fun showLoading(show: Boolean)
    fun update(data: List<EventInput>)
    fun showNumberDialog(
        @StringRes title: Int,
        value: Float,
        min: Float,
        max: Float,
        callback: (value: Float) -> Unit
    )
}
