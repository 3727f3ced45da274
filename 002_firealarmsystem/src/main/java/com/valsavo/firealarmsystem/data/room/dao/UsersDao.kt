/*
 * Room access to the users table: lookups by login, id or autologin flag, a Flow of all users, and
 * suspend writes. updateUserAutologin clears the flag on the other users before saving one.
 */
package com.valsavo.firealarmsystem.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.valsavo.firealarmsystem.data.room.entity.User

import kotlinx.coroutines.flow.Flow

@Dao
abstract class UsersDao {

    @Query("SELECT * FROM users")
    abstract fun getUsers(): Flow<List<User>>

    @Query("SELECT * FROM users WHERE login=:login")
    abstract suspend fun getUser(login: String): User?


    @Query("SELECT * FROM users WHERE isAutologin=1")
    abstract suspend fun getAutologged(): List<User>

    @Query("SELECT * FROM users WHERE id = :id")
    abstract suspend fun getUser(id: Int): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg user: User): LongArray

    @Update
    abstract suspend fun update(vararg user: User): Int

    @Delete
    abstract suspend fun delete(vararg user: User): Int


    // Only one user keeps autologin: others lose it before the given user is saved
    suspend fun updateUserAutologin(user: User) {
        if (user.isAutologin) {
            // If the given user is already stored with autologin, it is cleared here too and then
            // restored by the final update.
            val loggedUsers = getAutologged().map { it.copy(isAutologin = false) }
            update(*loggedUsers.toTypedArray())
        }
        // Runs in every case; an update only touches a stored row with the same key.
        update(user)
    }


    @Query("DELETE FROM users")
    abstract suspend fun deleteAll()

}
