/*
 * View contract for the power settings screen: shows the minimum and maximum voltage and opens an
 * edit dialog tied to a register.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.power

import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.ui.IView

interface IPowerView: IView {
    fun showMinVoltage(v: Float)
    fun showMaxVoltage(v: Float)

    fun showMinDialog(value: Float , register: Register)
    fun showMaxDialog(value: Float, register: Register)
}
