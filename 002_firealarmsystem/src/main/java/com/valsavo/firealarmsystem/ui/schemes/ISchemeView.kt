/*
 * Contract a scheme screen implements so a presenter can hand it rows, ask it to redraw the rows
 * it already has, and show or hide loading; each row is a PresentEntity of display strings and
 * eight boolean flags.
 */
package com.valsavo.firealarmsystem.ui.schemes

import com.valsavo.firealarmsystem.ui.IView

interface ISchemeView : IView {
    fun setData(data: List<PresentEntity>)

    fun updateData()

    fun showLoading(show: Boolean)

    interface PresentEntity {
        val state: String
        val operation: String
        val condition: String
        val event: String
        val delayOn: String
        val delayOff: String
        val byOwnFire1: Boolean
        val noOwnFire1: Boolean
        val byOwnFire2: Boolean
        val noOwnFire2: Boolean
        val byExtFire1: Boolean
        val noExtFire1: Boolean
        val byExtFire2: Boolean
        val noExtFire2: Boolean
    }
}
