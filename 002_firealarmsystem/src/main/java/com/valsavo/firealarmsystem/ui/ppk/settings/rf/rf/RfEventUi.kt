/*
 * Pairs an event's display name with its number for the settings screen.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

data class RfEventUi(
    val name: String,
    val number: Int
)
