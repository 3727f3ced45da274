/*
 * View contract for the maximum, minimum and delta resistance values.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.resistance

import com.valsavo.firealarmsystem.ui.IView

interface IResistanceView: IView {
    fun showMax(r: Float)
    fun showMin(r: Float)
    fun showDelta(d: Float)
}
