/*
 * Interface for views that show the device clock and auto-off delay, both in seconds.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.main

import com.valsavo.firealarmsystem.ui.IView

interface IMainSettingsView : IView {
    fun showTime(sec: Int)
    fun showAutoOffTime(sec: Int)
}
