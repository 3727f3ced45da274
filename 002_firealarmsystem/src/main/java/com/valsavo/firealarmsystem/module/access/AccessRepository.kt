/*
 * Tracks which user is signed in, storing the session in private shared preferences and mirroring
 * it in a state flow that observers collect. At startup a background coroutine seeds an Admin
 * account if missing. It then restores a saved session or falls back to an autologin user, and
 * checks every second whether the session has outlived the user's access time. Login and logout
 * update preferences and the flow together.
 */
package com.valsavo.firealarmsystem.module.access

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.utils.applicationScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

object AccessRepository {

    private const val ACCESS_PREFERENCES = "access_preferences"

    private const val ACTIVE_USER_LOGIN_TIME = "active_user_login_time"

    private const val ACTIVE_USER_ID = "active_user_id"

    private const val LAST_ACTIVE_USER_ID = "last_active_user_id"

    private const val USER_ADMIN_LOGIN = "Admin"

    private const val USER_ADMIN_PASSWORD = "123456"

    private val preferences: SharedPreferences = FireTabApp.context.getSharedPreferences(ACCESS_PREFERENCES, Context.MODE_PRIVATE)

    private val dao: UsersDao = Database.roomDatabase.usersDao

    /**
     * Null means nobody is signed in.
     */
    private val activeUser = MutableStateFlow<ActiveUser?>(null)

    init {
        // Order matters: the Admin row exists before lookups, and autologin runs only when no
        // saved session survived initActiveUser, which may clear an expired one.
        applicationScope.launch(Dispatchers.IO) {
            initDefaultAdminLogin()
            initActiveUser()
            initAutologin()

            // Acts only while a login time and user id are stored; logs out when the user row is
            // gone or its time has run out.
            while (true) {
                delay(1000)
                val loginTime = getActiveUserLoginTime()
                if (loginTime != null) {
                    val userId = getActiveUserId()
                    if (userId != null) {
                        val user = dao.getUser(userId)
                        if (user == null || isNeedLogout(user)) {
                            logout()
                        }
                    }
                }
            }
        }
    }

    /**
     * -1 is the stored sentinel for unset in all three keys, so a real value of -1 reads back as
     * null.
     */
    private fun getActiveUserLoginTime(): Long? {
        return preferences.getLong(ACTIVE_USER_LOGIN_TIME, -1).let { if (it == -1L) null else it }
    }

    private fun setActiveUserLoginTime(value: Long?) {
        val loginTime: Long = value ?: -1
        preferences.edit()
            .putLong(ACTIVE_USER_LOGIN_TIME, loginTime)
            .apply()
    }

    private fun getActiveUserId(): Int? {
        return preferences.getInt(ACTIVE_USER_ID, -1).let { if (it == -1) null else it }
    }

    private fun setActiveUserId(value: Int?) {
        val userId: Int = value ?: -1
        preferences.edit()
            .putInt(ACTIVE_USER_ID, userId)
            .apply()
    }

    /**
     * Written on login but never cleared by logout.
     */
    fun getLastActiveUserId(): Int? {
        return preferences.getInt(LAST_ACTIVE_USER_ID, -1).let { if (it == -1) null else it }
    }

    private fun setLastActiveUserId(value: Int?) {
        val userId: Int = value ?: -1
        preferences.edit()
            .putInt(LAST_ACTIVE_USER_ID, userId)
            .apply()
    }

    // Синхронно возвращает текущего активного пользователя
    fun getActiveUserBlocking(): ActiveUser? {
        return activeUser.value
    }

    fun hasActiveUser(): Boolean {
        return activeUser.value != null
    }

    /**
     * Returns false when either stored value is missing or the user is not the stored active one.
     * A zero access time also gives false.
     */
    fun isNeedLogout(user: User): Boolean {
        return getActiveUserId()?.let { getActiveUserLoginTime()?.let { it0 -> Pair(it, it0) } }?.let {
            if (user.id == it.first && user.accessTimeMin != 0) {
                (System.currentTimeMillis() - it.second > user.accessTimeMin * 60 * 1000) && !user.isAutologin }
            else {
                false
            }
        } ?: false
    }

    fun getActiveUser(): Flow<ActiveUser?> = activeUser

    /**
     * Preferences are written before the flow is published, so the poll and a restart see the same
     * session as collectors.
     */
    fun login(user: User) {
        Timber.d("Login user: $user")
        val loginTime = System.currentTimeMillis()
        setLastActiveUserId(user.id)
        setActiveUserId(user.id)
        setActiveUserLoginTime(loginTime)
        activeUser.value = ActiveUser(id = user.id, username = user.login, loginTime = loginTime, isAdmin = user.isAdmin)
    }

    fun logout() {
        Timber.d("Logout user: ${getActiveUserId()}")
        setActiveUserId(null)
        setActiveUserLoginTime(null)
        activeUser.value = null
    }

    /**
     * Returns without change when either key is unset.
     */
    private suspend fun initActiveUser() {
        withContext(Dispatchers.IO) {
            val loginTime = getActiveUserLoginTime() ?: return@withContext
            val userId = getActiveUserId() ?: return@withContext
            val user = dao.getUser(userId)
            if (user == null || isNeedLogout(user)) {
                logout()
            } else {
                activeUser.value = ActiveUser(id = userId, loginTime = loginTime, username = user.login, isAdmin = user.isAdmin)
            }
        }
    }

    private suspend fun initAutologin() {
        withContext(Dispatchers.IO) {
            if (getActiveUserLoginTime() != null && getActiveUserId() != null) return@withContext

            val autologinUser = dao.getAutologged().firstOrNull() ?: return@withContext

            // Only the flow is set, so the poll never checks this session against an access time.
            activeUser.value =
                ActiveUser(id = autologinUser.id, username = autologinUser.login, loginTime = System.currentTimeMillis(), isAdmin = autologinUser.isAdmin)
        }
    }

    private suspend fun initDefaultAdminLogin() {
        withContext(Dispatchers.IO) {
            // The password is stored through cryptPassword.
            if (dao.getUser(USER_ADMIN_LOGIN) == null) {
                dao.insert(
                    User(
                        0,
                        USER_ADMIN_LOGIN,
                        cryptPassword(USER_ADMIN_PASSWORD),
                        1440,
                        true,
                        false,
                        false
                    )
                )
            }
        }
    }

    fun cryptPassword(password: String): String {
        // Adds one to each byte of the default-charset encoding, so 0x41 becomes 0x42, then
        // Base64-encodes; decryptPassword reverses both steps.
        val bytes = password.toByteArray().map { it.inc() }.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    fun decryptPassword(password: String): String {
        val bytes = password.toByteArray()
        val bytes2 = Base64.decode(bytes, Base64.DEFAULT)
        // The shifted-back bytes are read as UTF-8.
        return bytes2.map { it.dec() }.toByteArray().toString(Charsets.UTF_8)
    }

    data class ActiveUser(val id: Int, val username: String, val loginTime: Long, val isAdmin: Boolean = false)

}
