/*
 * Wraps a presenter as an (Int) -> Unit callback that passes each received Int to its updateState.
 */
package com.valsavo.firealarmsystem.ui.inputs.soue

private class SoueInputPresenterUpdateState(private val presenter: SoueInputPresenter) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        presenter.updateState(p1)
    }
}
