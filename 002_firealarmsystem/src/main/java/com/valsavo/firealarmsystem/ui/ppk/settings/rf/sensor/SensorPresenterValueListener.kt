/*
 * Passes a float value to the relay as an Int, truncated toward zero, so 2.9 becomes 2.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.jakewharton.rxrelay2.BehaviorRelay

internal class SensorPresenterValueListener(
    private val relay: BehaviorRelay<Int>
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        relay.accept(value.toInt())
    }
}
