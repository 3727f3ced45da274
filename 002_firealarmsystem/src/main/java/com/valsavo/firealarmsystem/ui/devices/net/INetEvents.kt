/*
 * Defines the calls a network events screen answers: replacing the UiEvent list, showing progress,
 * showing and naming the current ppk, enabling cancel, and a dialog of AFC entries.
 */
package com.valsavo.firealarmsystem.ui.devices.net

import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.ui.IView

interface INetEvents : IView {
    fun updateEvents(events: List<UiEvent>)
    fun showProgress(isVisible: Boolean)
    fun showCurrentPpk(isVisible: Boolean)
    fun currentPpkName(name: String)
    fun cancelButton(enabled: Boolean)
    fun showPpkListDialog(ppkList: List<AFC>)
    fun showScanningInProgressMessage()
}
