/*
 * Backs a screen that creates or edits a stored user. fillUser loads an existing user into the
 * state flows and records its id, and that id later decides whether saveUser updates the row or
 * inserts a new one. saveUser runs the three validators, publishes each error to its flow, writes
 * to the DAO only when every error is null, and then signals success through a one-slot channel.
 * The password is decrypted for display and encrypted again before it is stored.
 */
package com.valsavo.firealarmsystem.ui.user_editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.module.access.AccessValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class UserEditorViewModel : ViewModel() {

    // Set once an existing user has been loaded; null means a new user is being created
    private var userId: Int? = null

    private val userDao: UsersDao by Di.inject()

    private val accessValidator: AccessValidator by Di.inject()

    /**
     * Capacity 1 lets the success signal wait until the screen collects it, since trySend never
     * suspends.
     */
    private val successResult = Channel<Boolean>(1)
    /**
     * consumeAsFlow gives a flow that can be collected only once, so a second collector fails.
     */
    val editorResult: Flow<Boolean>
        get() = successResult.consumeAsFlow()

    val login = MutableStateFlow("")
    val loginError = MutableStateFlow<String?>(null)

    val password = MutableStateFlow("")
    val passwordError = MutableStateFlow<String?>(null)

    val accessTime = MutableStateFlow("")
    val accessTimeError = MutableStateFlow<String?>(null)

    val isAdmin= MutableStateFlow(false)

    /**
     * Read once, by a blocking call, when the view model is created; it is false when there is no
     * active user.
     */
    val isAdminEnabled = MutableStateFlow(AccessRepository.getActiveUserBlocking()?.isAdmin == true)

    fun fillUser(userId: Int) = viewModelScope.launch {
        // -1 marks a new user, so nothing is loaded and userId stays null.
        if (userId == -1) return@launch
        userDao.getUser(userId)?.run {
            this@UserEditorViewModel.userId = userId
            this@UserEditorViewModel.login.value = this.login
            this@UserEditorViewModel.password.value = AccessRepository.decryptPassword(this.password)
            this@UserEditorViewModel.accessTime.value = this.accessTimeMin.toString()
            this@UserEditorViewModel.isAdmin.value = this.isAdmin
        }
    }

    fun saveUser(
        login: String,
        password: String,
        accessTime: String,
        isAdmin: Boolean
    ) = viewModelScope.launch {
        // All three checks run before the early return so every field shows its error at once; the
        // login check also receives userId.
        loginError.value = accessValidator.getLoginErrorForEdit(login, userId)
        passwordError.value = accessValidator.getPasswordErrorForEdit(password, isAdmin)
        accessTimeError.value = accessValidator.getAccessTimeError(accessTime)
        if (loginError.value != null || passwordError.value != null || accessTimeError.value != null) return@launch

        val user = User(
            login = login,
            password = AccessRepository.cryptPassword(password),
            accessTimeMin = accessTime.toInt(),
            isAdmin = isAdmin,
            isAutologin = false,
            isEditable = true
        )

        // Editing keeps the stored autologin and editable flags; the built user's false and true
        // values apply only if the row is no longer found.
        if (userId != null) {
            val stored = userDao.getUser(userId!!)
            userDao.update(
                user.copy(
                    id = userId!!,
                    isAutologin = stored?.isAutologin ?: false,
                    isEditable = stored?.isEditable ?: true
                )
            )
        } else {
            userDao.insert(user)
        }
        successResult.trySend(true)
    }

    suspend fun getLastActiveUsername(): String = withContext(Dispatchers.IO) {
        // Returns an empty string when there is no last active id or its user is not found.
        val lastActiveUserId = AccessRepository.getLastActiveUserId() ?: return@withContext ""
        userDao.getUser(lastActiveUserId)?.login ?: ""
    }
}
