package com.valsavo.firealarmsystem.utils

import android.text.TextUtils

fun isValidIp(ip: String): Boolean {
    val ipRegex = ("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
            + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")
    val ipAndPortRegex = ("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
            + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\:[0-9]+$")
    return ip.matches(Regex(ipRegex)) || ip.matches(Regex(ipAndPortRegex))
}

fun isValidLogin(login: String): Boolean {
    // Valid logins are 3 to 16 characters and not blank.
    return if (login.isNullOrEmpty() || login.isBlank() || login.length <= 2 || login.length >= 17) {
        false
    } else {
        true
    }
}

fun isValidPassword(password: String): Boolean {
    // Valid passwords are 6 to 16 characters and not blank.
    return if (password.isNullOrEmpty() || password.isBlank() || password.length <= 5 || password.length >= 17) {
        false
    } else {
        true
    }
}

fun isValidUserAccessTime(accessTime: String): Boolean {
    if (accessTime.isEmpty() || accessTime.isBlank()) {
        return false
    }
    if (!TextUtils.isDigitsOnly(accessTime)) {
        return false
    }
    // Four digits are enough for the upper bound of 1440, the number of minutes in a day.
    if (accessTime.length > 4) {
        return false
    }
    return try {
        val time = Integer.parseInt(accessTime)
        (time in 0..1440)
    } catch (exc: Exception) {
        return false
    }
}

fun isValidTimestamp(timestamp: Long): Boolean {
    return timestamp > 0
}
