/*
 * Contract for a presenter of view type T: binding a view, keeping itself under a view id, and
 * Bundle state.
 */
package com.valsavo.firealarmsystem.ui

import android.content.Context
import android.os.Bundle

interface IPresenter<T : IView> {
    val context: Context?
    val view: T?
    fun bind(view: T)
    fun unbind()
    fun destroyPresenter()
    fun savePresenter(viewId: String)
    fun removePresenter(viewId: String)
    fun saveState(outState: Bundle)
    fun restoreState(savedInstanceState: Bundle)
}
