/*
 * Holds a valve event's display name and number.
 */
package com.valsavo.firealarmsystem.ui.valve

data class ValveEventUi(
        val name: String,
        val number: Int,
)
