/*
 * Event row model; active is true when activePpk is not empty.
 */
package com.valsavo.firealarmsystem.ui.devices.net

data class UiEvent(
        val slot: Int,
        val name: String,
        val activePpk: List<UiEventPpk>
) {

    val active: Boolean
        get() = !activePpk.isEmpty()

}
