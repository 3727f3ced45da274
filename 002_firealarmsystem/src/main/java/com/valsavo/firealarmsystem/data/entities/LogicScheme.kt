/*
 * Read-only contract: condition event list plus nullable action, condition, operation and delay
 * values.
 */
package com.valsavo.firealarmsystem.data.entities

interface LogicScheme {
    val conditionEvents: List<Int>
    val actionEvent: Int?
    val condition: Int?
    val operation: Int?
    val delayOff: Float?
    val delayOn: Float?
}
