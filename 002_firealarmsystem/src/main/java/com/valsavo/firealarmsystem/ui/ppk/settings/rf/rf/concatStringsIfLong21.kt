/*
 * Appends value to key only when key has eight or more characters.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

private suspend fun concatStringsIfLong(key: String, value: String): String {
    return if (key.count() < 8) key else "$key$value"
}
