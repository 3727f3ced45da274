/*
 * Base for an input with three mutable event strings that start empty, abstract nullable bounds
 * and values, a fault flag, and a state text each subclass must supply.
 */
package com.valsavo.firealarmsystem.data.entities

abstract class EventInput {
    var event1: String = ""
    var event2: String = ""
    var event3: String = ""

    abstract val r1Min: Float?
    abstract val r1Max: Float?
    abstract val r2Min: Float?
    abstract val r2Max: Float?
    abstract val r3Min: Float?
    abstract val r3Max: Float?
    abstract val rMin: Float?
    abstract val rMax: Float?
    abstract val e1: Int?
    abstract val e2: Int?
    abstract val e3: Int?
    abstract val isFault: Boolean

    abstract fun stateStr(): String
}
