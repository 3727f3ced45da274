/*
 * Read-only contract: an index i, a name and five Boolean flags.
 */
package com.valsavo.firealarmsystem.data.entities

interface EventGenerator {
    val i: Int
    val name: String
    val power: Boolean
    val auto: Boolean
    val fire: Boolean
    val fault: Boolean
    val work: Boolean
}
