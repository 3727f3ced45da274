/*
 * Room entity for app users, kept in the users table. Each user has admin, autologin and editable
 * flags and an access time in minutes. The default id of 0 counts as unset, so Room generates one
 * on insert.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class User (

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "login")
    val login: String,

    @ColumnInfo(name = "password")
    val password: String,

    @ColumnInfo(name = "accessTimeMin")
    val accessTimeMin: Int,  // Время доступа к приложению пользователем

    @ColumnInfo(name = "isAdmin")
    val isAdmin: Boolean,

    @ColumnInfo(name = "isAutologin")
    val isAutologin: Boolean,

    @ColumnInfo(name = "isEditable")
    val isEditable: Boolean
    )
