/*
 * Callbacks a presenter uses to drive the discovered-RF screen: list data, a saving indicator, a
 * name prompt and toasts.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import androidx.annotation.StringRes
import com.valsavo.firealarmsystem.data.entities.DiscoveredRf
import com.valsavo.firealarmsystem.ui.IView

interface DiscoveryView : IView {
    fun showData(devices: Collection<DiscoveredRf>)
    fun showLoading()
    fun hideLoading()
    fun showNameDialog()
    fun toast(@StringRes message: Int)
}
