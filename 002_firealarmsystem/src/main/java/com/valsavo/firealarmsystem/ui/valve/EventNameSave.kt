/*
 * Saves an event's name and pushes its display label to eventName.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ws.AlarmSystem

internal suspend fun ValvePresenter.saveEventName(event: Int, name: String) {
    // The stored index is zero-based: event 3 saves at index 2.
    eventInteractor.setName(AlarmSystem.stickFromComplexId(AfcEventBus.afcId), event - 1, name)
    eventName.accept(Pair("#$event $name", false))
}
