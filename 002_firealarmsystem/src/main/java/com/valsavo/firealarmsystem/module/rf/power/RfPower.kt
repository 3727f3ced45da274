/*
 * Models an RF device's power readings: either a single voltage or main and reserve battery levels
 * with low flags.
 */
package com.valsavo.firealarmsystem.module.rf.power

sealed class RfPower {
    data class PlsPower(
        val voltage: Float
    ) : RfPower()

    data class OwnPower(
        val mainBattery: Float,
        val mainBatteryLow: Boolean,
        val reserveBattery: Float,
        val reserveBatteryLow: Boolean
    ) : RfPower()
}
