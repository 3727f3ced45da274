package com.valsavo.firealarmsystem.ui.users

import android.content.Context
import android.view.View
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.module.access.AccessValidator
import org.koin.core.component.inject

/**
 * The dialog holds an optional user, null by default, and hands the resulting UiUser to
 * onUserCallback.
 */
class EditUserDialog(
    private val context: Context,
    private val user: UiUser? = null,
    private val onUserCallback: (UiUser) -> Unit
) {

    private val accessValidator by Di.inject<AccessValidator>()
    /**
     * Inflated without a parent, so the root's layout params take effect only once it is attached.
     */
    private val view = View.inflate(context, R.layout.dialog_user_editor, null)
}
