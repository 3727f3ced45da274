/*
 * Lets a settings presenter show or hide the loading indicator.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings

import com.valsavo.firealarmsystem.ui.IView

interface ISettingsView : IView {

    fun showLoading(show: Boolean)

}
