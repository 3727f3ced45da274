/*
 * Lets the presenter push the padded slot list to the screen.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import com.valsavo.firealarmsystem.data.entities.RF
import com.valsavo.firealarmsystem.ui.IView

interface SlotView: IView {
    fun updateSlots(data: List<RF>)
}
