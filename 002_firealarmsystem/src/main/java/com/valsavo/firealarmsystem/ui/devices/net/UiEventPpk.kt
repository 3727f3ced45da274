/*
 * Can number and name of a PPK, shown in event dialogs.
 */
package com.valsavo.firealarmsystem.ui.devices.net

data class UiEventPpk(
        val can: Int,
        val name: String
)
