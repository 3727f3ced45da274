package com.valsavo.firealarmsystem.repositories

import android.util.SparseArray
import org.json.JSONObject

// Negative values (including the -10000 fallback) mean the setting is absent
private fun JSONObject.loadExistFloatTo(
    values: SparseArray<Any>,
    register: Int,
    name: String
) {
    val value = optDouble(name, -10000.0)
    if (value < 0) return
    values.put(register, value.toFloat())
}

private fun JSONObject.loadExistIntTo(
    values: SparseArray<Any>,
    register: Int,
    name: String
) {
    val value = optInt(name, -10000)
    if (value < 0) return
    values.put(register, value)
}

/**
 * Only stores the value when the key exists and is boolean-coercible; otherwise the register is
 * left untouched.
 */
private fun JSONObject.loadExistBooleanTo(
    values: SparseArray<Any>,
    register: Int,
    name: String
) {
    try {
        values.put(register, getBoolean(name))
    } catch (ignored: Exception) {
    }
}
