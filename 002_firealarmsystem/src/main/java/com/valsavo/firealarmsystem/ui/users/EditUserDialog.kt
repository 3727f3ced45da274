/*
 * Shows a modal editor for one user account, filled from an existing user when one is given and
 * empty otherwise, and passes the checked result to onUserCallback. The dialog is built and shown
 * as soon as the object is constructed, and init then fills the fields and installs its own OK
 * handler. Because that handler is set on the button itself rather than through the builder, a
 * click no longer closes the dialog by itself, and only a fully valid form calls dismiss.
 */
package com.valsavo.firealarmsystem.ui.users

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.DialogUserEditorBinding
import com.valsavo.firealarmsystem.module.access.AccessValidator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class EditUserDialog(
    private val context: Context,
    private val user: UiUser? = null,
    private val onUserCallback: (UiUser) -> Unit
) {

    private val accessValidator by Di.inject<AccessValidator>()
    private val view = View.inflate(context, R.layout.dialog_user_editor, null)
    private val binding = DialogUserEditorBinding.bind(view)
    /**
     * show() has to run here, before init, because getButton only returns the OK button once the
     * dialog has been shown.
     */
    private val dialog = AlertDialog.Builder(context, R.style.DefaultDialog)
        .setView(view)
        .setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(R.string.common_cancel, null)
        .show()

    init {
        // A null user leaves every field empty and the admin box unchecked.
        user?.let {
            binding.userLogin.setText(it.login)
            binding.userPassword.setText(it.password)
            binding.userAccessTimeMin.setText(it.accessTimeMin.toString())
            binding.isAdmin.isChecked = it.isAdmin
        }
        // The dialog stays open while a field is wrong, each error under its own field; a new user
        // goes back with id -1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            MainScope().launch {
                val login = binding.userLogin.text.toString()
                val password = binding.userPassword.text.toString()
                val accessTime = binding.userAccessTimeMin.text.toString()
                val isAdmin = binding.isAdmin.isChecked
                // Every check runs on every click and writes its result, so a null result clears a
                // message left from an earlier attempt.
                binding.userLoginLayout.error = accessValidator.getLoginErrorForEdit(login, user?.id)
                binding.userPasswordLayout.error = accessValidator.getPasswordErrorForEdit(password, isAdmin)
                binding.userAccessTimeMinLayout.error = accessValidator.getAccessTimeError(accessTime)
                if (binding.userLoginLayout.error == null && binding.userPasswordLayout.error == null &&
                    binding.userAccessTimeMinLayout.error == null) {
                    // toInt is only reached after getAccessTimeError returned null; autologin
                    // keeps the edited user's value and is false for a new one.
                    onUserCallback(UiUser(user?.id ?: -1, login, password, accessTime.toInt(), isAdmin, user?.isAutologin ?: false))
                    dialog.dismiss()
                }
            }
        }
    }
}
