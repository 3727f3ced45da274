/*
 * Holds the event label shown on screen and the number edited in the dialog.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf

data class RfEventUi(
    val name: String,
    val number: Int
)
