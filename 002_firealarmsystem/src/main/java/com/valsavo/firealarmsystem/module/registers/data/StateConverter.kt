/*
 * Converts a PpkConfig state map to and from a JSON string for Room, using a Gson instance that
 * Koin supplies lazily on first use.
 */
package com.valsavo.firealarmsystem.module.registers.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsavo.firealarmsystem.Di
import org.koin.core.component.inject
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

internal class StateConverter {

    private val gson: Gson by Di.inject()

    /**
     * Passing the full generic type lets Gson rebuild a ConcurrentHashMap with Int keys instead of
     * a default map type.
     */
    private val mapType: Type = object : TypeToken<ConcurrentHashMap<Int, Any>>() {}.type

    @TypeConverter
    fun stateFromMap(state: ConcurrentHashMap<Int, Any>): String {
        return gson.toJson(state, mapType)
    }

    @TypeConverter
    fun toStateFromJson(json: String): ConcurrentHashMap<Int, Any> {
        return gson.fromJson(json, mapType)
    }
}
