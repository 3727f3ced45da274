/*
 * Builds and shows an AlertDialog while it is being constructed, then replaces the OK button's
 * listener so that a click validates the fields instead of closing the dialog. Each click sets or
 * clears all three field errors in a coroutine. Only when all three errors are null does it pass
 * the updated user to the callback and dismiss.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.DialogChangePasswordBinding
import com.valsavo.firealarmsystem.module.access.AccessValidator
import com.valsavo.firealarmsystem.ui.users.UiUser
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Shown by its constructor: the old password must match the user's, the new one follows the
 * password rules of AccessValidator and is typed twice; then the user with the new password goes
 * to onUserCallback.
 */
class ChangePasswordDialog(
    context: Context,
    private val user: UiUser,
    private val onUserCallback: (UiUser) -> Unit
) {
    private val accessValidator by Di.inject<AccessValidator>()
    private val binding = DialogChangePasswordBinding.bind(View.inflate(context, R.layout.dialog_change_password, null))
    /**
     * show() runs here, during construction, so the init block below can fetch the real positive
     * button. Its null listener is replaced there, which stops the default close on click.
     */
    private val dialog = AlertDialog.Builder(context, R.style.DefaultDialog)
        .setView(binding.root)
        .setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(R.string.common_cancel, null)
        .show()

    init {
        // The dialog stays open while a field is wrong, each error under its own field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // A new MainScope for each click runs the block on the main thread, which the view
            // edits inside it need.
            MainScope().launch {
                val old = binding.oldPassword.text.toString()
                val new = binding.newPassword.text.toString()
                // The old password is compared directly with user.password, so an empty entry
                // matches only an empty stored password.
                binding.oldPasswordLayout.error = if (old != user.password) context.getString(R.string.wrong_password) else null
                // user.isAdmin is passed to the validator, so the rules for the new password can
                // differ for admins.
                binding.newPasswordLayout.error = accessValidator.getPasswordErrorForEdit(new, user.isAdmin)
                binding.newPasswordRepeatLayout.error =
                    if (binding.newPasswordRepeat.text.toString() != new) context.getString(R.string.wrong_password) else null
                // Reads back the errors just set: one non-null error keeps the dialog open with
                // every mark shown.
                if (binding.oldPasswordLayout.error == null && binding.newPasswordLayout.error == null &&
                    binding.newPasswordRepeatLayout.error == null) {
                    // Only the password changes in the copy; every other field of user carries
                    // over unchanged.
                    onUserCallback(user.copy(password = new))
                    dialog.dismiss()
                }
            }
        }
    }
}
