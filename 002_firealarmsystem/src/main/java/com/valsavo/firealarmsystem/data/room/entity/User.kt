package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No table name is given, so Room names the table after the class.
 */
@Entity
data class User (

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "login")
    val login: String,

    @ColumnInfo(name = "password")
    val password: String,

    @ColumnInfo(name = "access_time_min")
    val accessTimeMin: Int,  // Время доступа к приложению пользователем

    @ColumnInfo(name = "is_admin")
    val isAdmin: Boolean,

    @ColumnInfo(name = "is_autologin")
    val isAutologin: Boolean,

    @ColumnInfo(name = "is_editable")
    val isEditable: Boolean
    )
