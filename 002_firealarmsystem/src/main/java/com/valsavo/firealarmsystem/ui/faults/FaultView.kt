package com.valsavo.firealarmsystem.ui.faults

import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.ui.IView

/**
 * Receives each new list of alerts for the screen to show.
 */
interface FaultView : IView {

    fun updateAlerts(alerts: List<AlertPOJO>)

}
