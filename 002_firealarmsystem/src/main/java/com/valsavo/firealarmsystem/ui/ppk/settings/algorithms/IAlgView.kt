/*
 * Display contract that AlgFragment implements for the time value and the reset switch state.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.algorithms

import com.valsavo.firealarmsystem.ui.IView

interface IAlgView : IView {

    fun showTime(t: Int)

    fun showReset(enable: Boolean)

}
