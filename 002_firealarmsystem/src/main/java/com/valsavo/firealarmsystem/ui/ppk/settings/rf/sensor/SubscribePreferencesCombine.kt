/*
 * Returns name1 alone when it has fewer than 8 characters; otherwise returns name1 with name2
 * appended.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

internal inline fun combineNames(name1: String, name2: String): String {
    val isOneName = name1.length < 8
    return if (isOneName) {
        name1
    } else {
        name1 + name2
    }
}
