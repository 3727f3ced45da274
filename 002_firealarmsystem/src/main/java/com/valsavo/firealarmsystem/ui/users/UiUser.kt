/*
 * Holds a user as shown in the list, with the password as typed; toUser builds the stored User
 * entity and passes the password through AccessRepository.cryptPassword on the way.
 */
package com.valsavo.firealarmsystem.ui.users

import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.module.access.AccessRepository

data class UiUser(
    val id: Int,
    val login: String,
    val password: String,
    val accessTimeMin: Int,
    val isAdmin: Boolean,
    val isAutologin: Boolean,
    val isEditable: Boolean = true

) {
    fun toUser() = User(
        id,
        login,
        AccessRepository.cryptPassword(password),
        accessTimeMin,
        isAdmin,
        isAutologin,
        isEditable
    )
}
