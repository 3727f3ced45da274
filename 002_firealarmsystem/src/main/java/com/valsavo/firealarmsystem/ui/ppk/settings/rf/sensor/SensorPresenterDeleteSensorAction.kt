/*
 * Function object whose only effect when invoked is sending a back-press through NavigationBus.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.bus.NavigationBus

internal object SensorPresenterDeleteSensorAction : () -> Unit {
    override fun invoke() {
        NavigationBus.backPressed()
    }
}
