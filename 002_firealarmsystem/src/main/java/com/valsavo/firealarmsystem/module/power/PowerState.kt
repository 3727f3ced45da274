/*
 * Either a fault, or a normal reading carrying its measured value.
 */
package com.valsavo.firealarmsystem.module.power

sealed class PowerState {
    object Fault : PowerState()
    data class Normal(val value: Float) : PowerState()
}
