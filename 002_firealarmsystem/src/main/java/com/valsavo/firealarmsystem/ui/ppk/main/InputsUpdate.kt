/*
 * Sends the fire inputs followed by the soue inputs to the presenter's view as one list, doing
 * nothing while the view is null.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.input.fire.FireInput
import com.valsavo.firealarmsystem.module.input.soue.SoueInput

private class InputsUpdate(
    private val presenter: PpkMainSettingsPresenter,
    private val fire: List<FireInput>,
    private val soue: List<SoueInput>
) {

    fun run() = presenter.view?.updateInputs(fire + soue)
}
