/*
 * Stores a renamed event through the presenter's interactor, then publishes the new label; run
 * suspends, so it must be called from a coroutine.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ws.AlarmSystem

/** Saves a custom event name and re-emits it via [RfSettingsPresenter.eventName]. */
internal class EventNameSave(
    private val presenter: RfSettingsPresenter,
    private val event: Int,
    private val name: String,
) {
    suspend fun run() {
        val str = AlarmSystem.stickFromComplexId(AfcEventBus.afcId)
        // Event 3 is passed here as 2, while the label below still reads "#3 name".
        presenter.eventInteractor.setName(str, event - 1, name)
        presenter.eventName.accept("#$event $name" to false)
    }
}
