/*
 * Reads one snapshot of fire inputs for the given canEthId and can by taking the first value of
 * the interactor's flow, falling back to an empty list on any failure.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.input.fire.FireInput

import kotlinx.coroutines.flow.first

private class FireInputsLoader(
    private val presenter: PpkMainSettingsPresenter,
    private val canEthId: Int,
    private val can: Int
) {

    suspend fun load(): List<FireInput> =
        runCatching {
            presenter.fireInputInteractor.fireInputs(canEthId, can).first()
        }.getOrDefault(emptyList())
}
