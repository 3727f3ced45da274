/*
 * The PPK list screen implements this contract for progress, title, list contents, toasts and a
 * lock flag.
 */
package com.valsavo.firealarmsystem.ui.ppk.list

import com.valsavo.firealarmsystem.ui.IView

interface PpkListView : IView {
    fun showProgress(show: Boolean)

    fun setTitle(title: String)

    fun showPPKList(newData: List<UiPpk>)

    fun showToast(msg: String)

    fun setLock(lock: Boolean)
}
