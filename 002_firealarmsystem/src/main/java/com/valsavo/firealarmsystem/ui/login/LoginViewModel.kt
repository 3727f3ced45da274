/*
 * Checks a login and password, then on success signs the stored user in and signals the screen
 * once through a one-slot channel read as a flow. Field errors go into two state flows, and the
 * last active user's login can be looked up.
 */
package com.valsavo.firealarmsystem.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.module.access.AccessValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class LoginViewModel : ViewModel() {

    // Guards against starting a second login while one is in progress
    private var logining = false
    private val userDao: UsersDao by Di.inject()
    private val accessValidator: AccessValidator by Di.inject()
    /**
     * With capacity 1, trySend succeeds even with no collector yet; each result reaches only one
     * collector.
     */
    private val successLogin = Channel<Boolean>(1)

    val loginResult: Flow<Boolean>
        get() = successLogin.receiveAsFlow()

    fun login(login: String, password: String): Job = viewModelScope.launch {
        if (logining) return@launch
        logining = true
        loginError.value = accessValidator.getLoginErrorForLogin(login)
        passwordError.value = accessValidator.getPasswordErrorForLogin(login, password)

        // Success is signalled only when both validators return null and a user with that login
        // exists; an unknown login ends with no error shown.
        if (loginError.value == null && passwordError.value == null) {
            userDao.getUser(login)?.also { user ->
                AccessRepository.login(user)
                successLogin.trySend(true)
            }
        }
        logining = false
    }

    suspend fun getLastActiveUsername(): String = withContext(Dispatchers.IO) {
        // Returns an empty string when no last user id is stored or no user matches it.
        AccessRepository.getLastActiveUserId()?.let { id ->
            userDao.getUser(id)?.login
        }.orEmpty()
    }

    val loginError = MutableStateFlow<String?>(null)
    val passwordError = MutableStateFlow<String?>(null)
}
