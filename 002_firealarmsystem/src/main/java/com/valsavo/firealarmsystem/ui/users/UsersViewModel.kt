/*
 * Shows the stored users to the screen and writes edits back through the DAO. At construction it
 * subscribes to the DAO's user flow, maps each row to a UiUser with its password decrypted on the
 * IO dispatcher, and publishes the list; an upstream error is logged and ends the subscription.
 * Each write method launches in viewModelScope and returns its Job so callers can wait for it.
 */
package com.valsavo.firealarmsystem.ui.users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.module.access.AccessRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class UsersViewModel(
    private val usersDao: UsersDao
) : ViewModel() {
    /**
     * Holds an empty list until the DAO first emits.
     */
    private val _users = MutableStateFlow<List<UiUser>>(emptyList())
    val users: MutableStateFlow<List<UiUser>> get() = _users

    init {
        usersDao.getUsers()
            .map {
                it.map { user ->
                    UiUser(
                        id = user.id,
                        login = user.login,
                        password = AccessRepository.decryptPassword(user.password),
                        accessTimeMin = user.accessTimeMin,
                        isAdmin = user.isAdmin,
                        isAutologin = user.isAutologin,
                        isEditable = user.isEditable
                    )
                }
            }
            .flowOn(Dispatchers.IO)
            .onEach {
                // Runs on viewModelScope's dispatcher, since flowOn moves only the upstream
                // mapping to IO.
                _users.value = it
            }
            .catch { Timber.w(it) }
            .launchIn(viewModelScope)
    }

    fun addUser(user: UiUser): Job = viewModelScope.launch {
        // An id of -1 marks a user not yet stored; any other id writes that id's row, with the
        // password encrypted again and isEditable set to true.
        if (user.id != -1) {
            usersDao.insert(
                User(
                    user.id,
                    user.login,
                    AccessRepository.cryptPassword(user.password),
                    user.accessTimeMin,
                    user.isAdmin,
                    user.isAutologin,
                    true
                )
            )
        } else {
            // Passes no id, so the User constructor's default id is used.
            usersDao.insert(
                User(
                    login = user.login,
                    password = AccessRepository.cryptPassword(user.password),
                    accessTimeMin = user.accessTimeMin,
                    isAdmin = user.isAdmin,
                    isAutologin = user.isAutologin,
                    isEditable = true
                )
            )
        }
    }

    fun setAutologin(user: UiUser): Job = viewModelScope.launch {
        usersDao.updateUserAutologin(user.toUser())
    }

    /**
     * Builds the entity from the UI values, with the password encrypted again and isEditable fixed
     * to true, whatever the UI object held.
     */
    fun deleteUser(user: UiUser): Job = viewModelScope.launch {
        usersDao.delete(
            User(
                user.id,
                user.login,
                AccessRepository.cryptPassword(user.password),
                user.accessTimeMin,
                user.isAdmin,
                user.isAutologin,
                true
            )
        )
    }
}
