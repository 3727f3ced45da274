/*
 * Interface the network-settings presenter uses to show the CAN address, group number and joined
 * groups, and to open a dialog for editing the joined groups.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.net

import android.content.DialogInterface
import com.valsavo.firealarmsystem.ui.IView

interface INetView: IView {
    fun showCan(i: Int)
    fun showGroup(g: Int)
    fun showJoinedGroups(g: List<Int>)
    /**
     * checkedItems lines up by index with items; the listener gets every toggle.
     */
    fun showJoinedGroupsDialog(
        items: Array<String>,
        checkedItems: BooleanArray,
        listener: DialogInterface.OnMultiChoiceClickListener
    )
}
