/*
 * Lets a caller drive the device screen: open the filter dialog prefilled with current values,
 * push the device list and column set, and mark the filter active.
 */
package com.valsavo.firealarmsystem.ui.devices.stat

import com.valsavo.firealarmsystem.data.entities.AfcDevices
import com.valsavo.firealarmsystem.ui.IView

interface IAfcDevices : IView {
    fun openFilterDialog(
        searchPhrase: String,
        columns: NetDevicesAdapter.SelectedColumns,
        conditions: NetDevicesPresenter.OnlyConditions,
        from: Int,
        to: Int
    )

    fun updateEvents(list: List<AfcDevices>)
    fun updateColumns(columns: NetDevicesAdapter.SelectedColumns)
    fun setSelectedFilter(selected: Boolean)
}
