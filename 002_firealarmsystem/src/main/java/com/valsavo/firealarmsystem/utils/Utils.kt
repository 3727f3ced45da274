/*
 * Splits a name at eight characters and joins two parts back together. For example, "ABCDEFGHIJ"
 * becomes ("ABCDEFGH", "IJ"). Joining gives null if either part is null.
 */
package com.valsavo.firealarmsystem.utils

fun combineNullableName(name1: String?, name2: String?): String? {
    return if (name1 != null && name2 != null) {
        "$name1$name2"
    } else {
        null
    }
}

fun splitName(name: String): Pair<String, String> {
    return if (name.length <= 8) {
        name to ""
    } else {
        val name1 = name.substring(0, 8)
        val name2 = name.substring(8, name.length)
        name1 to name2
    }
}
