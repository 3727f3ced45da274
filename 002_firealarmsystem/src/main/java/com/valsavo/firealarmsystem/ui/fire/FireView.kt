/*
 * Screen contract driven by FirePresenter: refreshed alarm rows and message string resources.
 */
package com.valsavo.firealarmsystem.ui.fire

import com.valsavo.firealarmsystem.data.entities.FireAfcModel
import com.valsavo.firealarmsystem.ui.IView

interface FireView : IView {
    fun update(fires: List<FireAfcModel>)
    fun showMessage(res: Int)
}
