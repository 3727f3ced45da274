/*
 * Turns a Stick into a name string from its post address and the presenter's current name,
 * choosing the formatter by the all flag.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.repositories.FileSettingsRepository
import com.valsavo.firealarmsystem.repositories.RFParamsRepository

internal class PpkMainSettingsPresenterRequestFileFormatter(
    private val all: Boolean,
    private val presenter: PpkMainSettingsPresenter
) :
    (Stick) -> String {
    /**
     * Throws NullPointerException if presenter.name holds null; true uses FileSettingsRepository,
     * false uses RFParamsRepository.
     */
    override fun invoke(it: Stick) = when {
        all -> FileSettingsRepository.formatName(
            it.postAddress,
            presenter.name.value!!
        )
        else -> RFParamsRepository.formatName(it.postAddress, presenter.name.value!!)
    }

}
