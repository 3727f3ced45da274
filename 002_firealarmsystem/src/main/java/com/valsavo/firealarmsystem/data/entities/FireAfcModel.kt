/*
 * Mutable device record; fire2 defaults to true when not given.
 */
package com.valsavo.firealarmsystem.data.entities

data class FireAfcModel(
    var serial: Long,
    var digest: Int,
    var stick: Int,
    var name: String,
    var address: String,
    var fire2: Boolean = true
)
