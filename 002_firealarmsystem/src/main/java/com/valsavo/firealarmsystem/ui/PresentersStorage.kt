/*
 * Singleton map from view id to presenter: saving under an existing id replaces the old entry, and
 * an unknown id gives null.
 */
package com.valsavo.firealarmsystem.ui

import java.util.HashMap

object PresentersStorage {

    private val presenters = HashMap<String, IPresenter<*>>()

    fun getPresenter(viewId: String): IPresenter<*>? {
        return presenters[viewId]
    }

    fun savePresenter(viewId: String, presenter: IPresenter<*>) {
        presenters[viewId] = presenter
    }

    fun removePresenter(viewId: String) {
        presenters.remove(viewId)
    }
}
