/*
 * These are the callbacks the presenter uses to push a generator list, request a redraw, toggle
 * loading and switch Mode, which is either Presentation or editing one of five flags.
 */
package com.valsavo.firealarmsystem.ui.event.event_generation

import com.valsavo.firealarmsystem.data.entities.EventGenerator
import com.valsavo.firealarmsystem.ui.IView

interface EventGeneratorView : IView {
    fun setData(data: List<EventGenerator>)
    fun update()
    fun setMode(mode: Mode)

    fun showLoading(show: Boolean)

    enum class Mode {
        Presentation,
        EditFault,
        EditAuto,
        EditPower,
        EditWork,
        EditFire,
    }
}
