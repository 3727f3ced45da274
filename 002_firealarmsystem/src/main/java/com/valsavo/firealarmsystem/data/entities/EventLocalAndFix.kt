/*
 * Read-only contract: an index i, a name, and local and fix flags.
 */
package com.valsavo.firealarmsystem.data.entities

interface EventLocalAndFix {
    val i: Int
    val name: String
    val local: Boolean
    val fix: Boolean
}
