package com.valsavo.firealarmsystem.ui

import android.content.Context
import android.os.Bundle

interface IPresenter<T : IView> {
    fun getContext(): Context
    fun getView(): T
    fun bind(view: T)
    fun unbind()
    fun destroyPresenter()
    /**
     * Keeps this presenter under the view id so a recreated view can take it back.
     */
    fun savePresenter(viewId: String)
    fun removePresenter(viewId: String)
    fun saveState(outState: Bundle)
    fun restoreState(savedInstanceState: Bundle)
}
