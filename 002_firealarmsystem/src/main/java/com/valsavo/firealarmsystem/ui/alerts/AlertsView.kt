/*
 * Declares the screen operations an alerts view must offer beyond those of IView.
 */
package com.valsavo.firealarmsystem.ui.alerts

import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.ui.IView

interface AlertsView: IView {
    fun updateAlerts(alerts: List<AlertPOJO>)
    /**
     * The filter flag defaults to false when callers omit it.
     */
    fun showEmptyPlaceholder(isShown: Boolean, filter: Boolean = false)
    fun openFilterDialog(filters: List<Int>, searchPhrase: String)
    fun setSelectedFilter(selected: Boolean)
    fun showSaveDialog()
    fun hideSaveDialog()
    fun showMessage(msgRes: Int)
    /**
     * The from and to bounds and the event count are passed together, and updateExportCount
     * changes only the count.
     */
    fun showExportDialog(from: Long, to: Long, eventCount: Int)
    fun updateExportCount(count: Int)
}
