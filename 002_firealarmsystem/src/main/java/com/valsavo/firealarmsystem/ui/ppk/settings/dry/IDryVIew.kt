/*
 * Lets the presenter redraw one contact row by its index and show a multi-choice dialog whose
 * ticks go to the given listener.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.dry

import android.content.DialogInterface
import com.valsavo.firealarmsystem.ui.IView

interface IDryVIew: IView {

    fun updateDryContact(i: Int)
    fun showFunctionDialog(
        items:Array<CharSequence>,
        checkedItems: BooleanArray,
        listener: DialogInterface.OnMultiChoiceClickListener)
}
