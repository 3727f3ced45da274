/*
 * Room entity for a stick's connection settings: its IP, postal and building addresses, and
 * optional credentials, stored in the Sticks table. needAuth defaults to false and username and
 * password to null. Because of these defaults, an entry without authentication needs only the
 * three address fields.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Stick.TABLE_NAME)
data class Stick(

    @ColumnInfo(name = COLUMN_IP)
    var ip: String,

    @ColumnInfo(name = COLUMN_POST_ADDR)
    var postAddress: String,

    @ColumnInfo(name = COLUMN_BUILD_ADDR)
    var buildAddress: String,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    var id: Int? = null,

    @ColumnInfo(name = COLUMN_NEED_AUTH)
    val needAuth: Boolean = false,

    @ColumnInfo(name = COLUMN_USERNAME)
    val username: String? = null,

    @ColumnInfo(name = COLUMN_PASSWORD)
    val password: String? = null
    )
{

    /**
     * Joins ip, postAddress and buildAddress with tab characters, giving "ip\tpost\tbuild". The id
     * and the credential fields are left out.
     */
    fun toTVS(): String{
        return "$ip\t$postAddress\t$buildAddress"
    }

    companion object{
        const val COLUMN_ID             = "id"
        const val COLUMN_IP             = "ip"
        const val COLUMN_POST_ADDR      = "post_address"
        const val COLUMN_BUILD_ADDR     = "build_address"
        const val COLUMN_NEED_AUTH      = "need_auth"
        const val COLUMN_USERNAME       = "username"
        const val COLUMN_PASSWORD       = "password"

        const val TABLE_NAME    = "Sticks"
    }
}
