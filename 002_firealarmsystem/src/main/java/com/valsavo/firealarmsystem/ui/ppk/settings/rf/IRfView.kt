/*
 * View contract for the radio settings screen: timeout, channel, control event, disconnect limit,
 * device mask with its loading indicator, and a multi-choice dialog.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf

import android.content.DialogInterface
import com.valsavo.firealarmsystem.ui.IView

interface IRfView: IView {
    fun showTimeout(time: Int)
    fun showNumber(n: Int)
    fun showEvent(event: RfEventUi)
    fun showMax(n: Int)
    fun showControlMask(mask: Long)
    fun showLoadRf(show: Boolean)

    /**
     * Each entry in names pairs with the flag at the same index in selected, and each toggle is
     * reported to the listener.
     */
    fun showMaskDialog(names: Array<String>, selected: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener)

    interface RF{
        val name: String
        val selected: Boolean
        val slot: Int
    }
}
