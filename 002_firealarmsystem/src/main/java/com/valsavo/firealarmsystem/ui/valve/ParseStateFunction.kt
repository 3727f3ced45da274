/*
 * Adapts a ValvePresenter to (Int) -> Unit by forwarding each state to parseState.
 */
package com.valsavo.firealarmsystem.ui.valve

internal class ParseStateFunction(private val receiver: ValvePresenter) : (Int) -> Unit {
    override fun invoke(state: Int) {
        receiver.parseState(state)
    }

}
