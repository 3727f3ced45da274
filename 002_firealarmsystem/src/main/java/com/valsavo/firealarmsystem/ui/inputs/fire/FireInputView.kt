/*
 * Declares the display calls a fire input presenter makes on its view: two resistances, the
 * action, a coloured state and loading.
 */
package com.valsavo.firealarmsystem.ui.inputs.fire

import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.module.input.fire.InputFireAction
import com.valsavo.firealarmsystem.ui.IView

interface FireInputView : IView {

    fun showNormResistance(r: Float)

    fun showAlarmResistance(r: Float)

    fun showLoading(show: Boolean)

    fun showAction(fireAction: InputFireAction)

    fun showState(stateStr: Int, state: State)
}
