/*
 * Reads one snapshot of soue inputs for the given canEthId and can by taking the first value of
 * the interactor's flow, falling back to an empty list on any failure.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.input.soue.SoueInput

import kotlinx.coroutines.flow.first

private class SoueInputsLoader(
    private val presenter: PpkMainSettingsPresenter,
    private val canEthId: Int,
    private val can: Int
) {

    suspend fun load(): List<SoueInput> =
        runCatching {
            presenter.soueInputInteractor.soueInputs(canEthId, can).first()
        }.getOrDefault(emptyList())
}
