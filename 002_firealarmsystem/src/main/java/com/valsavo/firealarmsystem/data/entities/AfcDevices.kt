/*
 * Read-only contract for one device record: serial, address and name, fire and fault flags, five
 * g-prefixed flags, two byte settings, arrays of fire inputs, valves and soue inputs, and active
 * and rfState values.
 */
package com.valsavo.firealarmsystem.data.entities

import com.valsavo.firealarmsystem.module.input.fire.FireInput
import com.valsavo.firealarmsystem.module.input.soue.SoueInput
import com.valsavo.firealarmsystem.module.valve.Valve

interface AfcDevices {
    val serial: Long
    val address: Int
    val name: String

    val fire: Boolean
    val fault: Boolean

    val gPower: Boolean
    val gFire: Boolean
    val gFault: Boolean
    val gWork: Boolean
    val gAoff: Boolean

    val auto: Byte
    val diversion: Byte

    val inputs: Array<FireInput>
    val valves: Array<Valve>
    val soue: Array<SoueInput>

    val active: Boolean

    val rfState: Byte
}
