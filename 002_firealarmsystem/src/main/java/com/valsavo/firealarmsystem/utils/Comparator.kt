/*
 * Orders sticks by their ethCan IP address read as one number, ascending or descending; both
 * comparators rely on normalizeIp, which drops a single port suffix and returns null unless the
 * text is four numeric dotted parts.
 */
package com.valsavo.firealarmsystem.utils

import android.text.TextUtils
import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import kotlin.math.pow

/**
 * Compare StickWithStatus by IP address (LAN network)
 */
val stickWithStatusComparatorAsc =
    Comparator<StickWithStatus> { a, b ->
        if (a === b) {
            0
        } else {
            // Null sticks sort ahead of any non-null one.
            if (a == null) {
                -1
            } else if (b == null) {
                1
            } else {
                val aIp = normalizeIp(ip = a.ethCan.ip)
                // An address that fails to parse sorts before a parsable one.
                if (aIp != null) {
                    val bIp = normalizeIp(ip = b.ethCan.ip)
                    if (bIp != null) {
                        aIp.compareTo(bIp)
                    } else 1
                } else -1
            }
        }
    }

/**
 * Compare StickWithStatus by IP address in descending order
 */
@Suppress("unused")
val stickWithStatusComparatorDsc = Comparator<StickWithStatus> { a, b ->
    if (a === b) {
        0
    } else if (a == null) {
        -1
    } else if (b == null) {
        1
    } else {
        val aIp = normalizeIp(ip = a.ethCan.ip)
        // In this order an unparsable address sorts after a parsable one.
        if (aIp != null) {
            val bIp = normalizeIp(ip = b.ethCan.ip)
            if (bIp != null) {
                bIp.compareTo(aIp)
            } else {
                -1
            }
        } else 1
    }
}

/**
 * Get IP address and convert it to numeric LAN network address to compare
 */
private fun normalizeIp(ip: String): Long? {
    var formattedIp = ip
    if (formattedIp.count { it == ':' } == 1) {
        formattedIp = formattedIp.substring(0, formattedIp.indexOf(':'))
    }

    if (TextUtils.isDigitsOnly(formattedIp.replace(".", ""))) {
        val dotCount = formattedIp.count { it == '.' }
        if (dotCount == 3) {
            return formattedIp
                .split(".").reversed().map {
                    it.toIntOrNull() ?: return null
                }.also {
                    // Consecutive dots give empty parts, which make the address unparsable
                    // before this size check runs.
                    if (it.size != 4) {
                        return null
                    }
                }.let {
                    (
                        it[0] +
                            it[1] * 256 +
                            it[2].toDouble() * 256.0.pow(2) +
                            it[3].toDouble() * 256.0.pow(3)
                    ).toLong()
                }
        }
    }
    return null
}
