/*
 * Handles a name entered in a dialog by saving it on the presenter's coroutine scope for the
 * one-based event, where event 5 writes entry 4. Once that call returns, it publishes "#5 name" to
 * eventName.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.launch

internal class SensorPresenterEventNameDialog(
    private val presenter: SensorPresenter,
    private val event: Int
) : (String) -> Unit {
    override fun invoke(name: String) {
        presenter.presenterScope.launch {
            presenter.eventInteractor.setName(
                AlarmSystem.stickFromComplexId(AfcEventBus.afcId),
                event - 1,
                name
            )

            presenter.eventName.accept("#$event $name" to false)
        }
    }
}
