/*
 * Extension checks for form input: an IPv4 address with an optional port, login and password
 * lengths, an access time and a positive timestamp.
 */
package com.valsavo.firealarmsystem.utils

import android.text.TextUtils

fun String.isValidIp(): Boolean {
    val ipRegex = ("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
            + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")
    val ipAndPortRegex = ("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
            + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\:[0-9]+$")
    return matches(Regex(ipRegex)) || matches(Regex(ipAndPortRegex))
}

fun String.isValidLogin(): Boolean {
    // Accepts lengths 3 to 16 that are not all whitespace.
    return if (isNullOrEmpty() || isBlank() || length <= 2 || length >= 17) {
        false
    } else {
        true
    }
}

fun String.isValidPassword(): Boolean {
    return if (isNullOrEmpty() || isBlank() || length <= 5 || length >= 17) {
        false
    } else {
        true
    }
}

fun String.isValidUserAccessTime(): Boolean {
    if (isEmpty() || isBlank()) {
        return false
    }
    if (!TextUtils.isDigitsOnly(this)) {
        return false
    }
    // With at most four digits, parseInt cannot overflow. For example, "1441" passes this check
    // but fails the 0..1440 range.
    if (length > 4) {
        return false
    }
    return try {
        val time = Integer.parseInt(this)
        (time in 0..1440)
    } catch (exc: Exception) {
        return false
    }
}

fun isValidTimestamp(timestamp: Long): Boolean {
    return timestamp > 0
}
