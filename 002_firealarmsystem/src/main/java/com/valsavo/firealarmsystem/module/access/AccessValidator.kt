/*
 * Validates the login, password and access-time fields for the user edit form and the login
 * screen. Each check returns a Russian error message, or null when the value passes. Every check
 * runs on Dispatchers.IO, since most of them look the user up by login through UsersDao. Password
 * checks hash the entered text with AccessRepository.cryptPassword and compare it with the stored
 * value.
 */
package com.valsavo.firealarmsystem.module.access

import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.utils.isValidLogin
import com.valsavo.firealarmsystem.utils.isValidPassword
import com.valsavo.firealarmsystem.utils.isValidUserAccessTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccessValidator(private val usersDao: UsersDao) {
    suspend fun getLoginErrorForEdit(login: String, userId: Int?): String? = withContext(Dispatchers.IO) {
        if (!login.isValidLogin()) return@withContext "Логин должен содержать 3-16 знаков"
        val user = usersDao.getUser(login)
        // A matching login is allowed only when it belongs to the user being edited. With userId
        // null, any existing user with this login counts as a conflict.
        if (user != null && user.id != userId) return@withContext "Пользователь с таким логином уже существует"
        return@withContext null
    }

    suspend fun getPasswordErrorForEdit(password: String, isAdmin: Boolean): String? = withContext(Dispatchers.IO) {
        // Non-admin users skip the password format check entirely.
        if (!isAdmin) return@withContext null
        if (!password.isValidPassword()) return@withContext "Пароль должен содержать 6-16 знаков"
        return@withContext null
    }

    suspend fun getLoginErrorForLogin(login: String): String? = withContext(Dispatchers.IO) {
        if (!login.isValidLogin()) return@withContext "Логин должен содержать 3-16 знаков"
        val user = usersDao.getUser(login)
        if (user == null) return@withContext "Пользователь с таким логином не существует"
        return@withContext null
    }

    suspend fun getPasswordErrorForLogin(login: String, password: String): String? = withContext(Dispatchers.IO) {
        val user = usersDao.getUser(login)
        if (user == null) return@withContext "Пользователь $login не существует"
        // The password format is enforced only for admin accounts. Non-admin passwords go straight
        // to the hash comparison.
        if (!password.isValidPassword() && user.isAdmin)
            return@withContext "Пароль должен содержать 6-16 знаков"
        if (user.password != AccessRepository.cryptPassword(password))
            return@withContext "Пароль не верен"
        return@withContext null
    }

    suspend fun getAccessTimeError(accessTime: String): String? = withContext(Dispatchers.IO) {
        if (!accessTime.isValidUserAccessTime()) return@withContext "Время должно быть в промежутке от 0 до 1440 мин"
        return@withContext null
    }

    suspend fun isValidPassword(login: String, password: String): Boolean = withContext(Dispatchers.IO) {
        val user = usersDao.getUser(login)
        // No format check is done here, unlike in getPasswordErrorForLogin. The result depends
        // only on the stored password matching the hashed input.
        return@withContext user?.password == AccessRepository.cryptPassword(password)
    }
}
