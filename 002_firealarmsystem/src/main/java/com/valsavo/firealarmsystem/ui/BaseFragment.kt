/*
 * Fragment version of the same presenter-by-view-id scheme, using its own bundle key. isRotated is
 * set on save and cleared in both onViewStateRestored and onStart. As a result, a fragment that
 * was saved but then started again still frees its presenter on a later destroy. onDestroy runs
 * super first and decides only on isRotated, with no finishing check.
 */
package com.valsavo.firealarmsystem.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.UUID

abstract class BaseFragment : Fragment(), IView {

    private companion object {
        private const val VIEW_ID_KEY = "view_id_key_fragment"
    }

    protected var viewId: String? = null
    private var isRotated: Boolean = false

    abstract fun getPresenter(): IPresenter<out IView>

    abstract fun attachPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewId = savedInstanceState?.getString(VIEW_ID_KEY) ?: generateViewId()
        attachPresenter()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isRotated = false
        viewId = viewId ?: savedInstanceState?.getString(VIEW_ID_KEY)
        // Presenter state is restored only when a bundle exists; on a first creation it is null.
        savedInstanceState?.let { getPresenter().restoreState(it) }
    }

    override fun onStart() {
        super.onStart()
        // Covers a save that is followed by a restart rather than a recreation.
        isRotated = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isRotated = true
        outState.putString(VIEW_ID_KEY, viewId)
        getPresenter().saveState(outState)
        getPresenter().savePresenter(viewId!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy that comes after a save without a later start leaves the presenter in storage
        // for the next instance.
        if (!isRotated) {
            getPresenter().removePresenter(viewId!!)
            getPresenter().destroyPresenter()
        }
    }

    override fun generateViewId(): String = UUID.randomUUID().toString()

    protected fun restorePresenter() = PresentersStorage.getPresenter(viewId!!)

}
