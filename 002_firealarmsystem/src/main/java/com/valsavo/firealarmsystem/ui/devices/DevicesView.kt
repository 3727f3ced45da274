/*
 * Defines the calls a devices screen must answer: showing sticks with their status and a lock
 * flag, location, address, fault code, errors and fire state, and swapping fragments or popping
 * the back stack.
 */
package com.valsavo.firealarmsystem.ui.devices

import androidx.fragment.app.Fragment

import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import com.valsavo.firealarmsystem.ui.IView

interface DevicesView : IView {
    fun showSticks(sticks: Collection<StickWithStatus>?, lock: Boolean)
    fun lock(lock: Boolean)
    fun showLocation(location: String?)
    fun showAddress(name: String?)
    fun showFault(fault: Int)
    fun showFragment(fragment: Fragment, addToBackStack: Boolean, isPushLeft: Boolean)
    fun isUserVisible(): Boolean
    fun popStack()
    fun showError(message: Int)
    fun showFireStick(isFire: Boolean)
}
