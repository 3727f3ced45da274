/*
 * Builds cold flows that emit a rising counter at a fixed period, after an optional initial delay.
 * TimeUnit values are converted to milliseconds for the coroutine delay.
 */
package com.valsavo.firealarmsystem.utils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun intervalFlow(period: Long, unit: TimeUnit): Flow<Long> {
    return intervalFlow(
        initialDelay = 0,
        period = period,
        unit = unit
    )
}

/**
 * Values start at -1 because index is post-incremented. Emit suspends until the collector is done,
 * so each period counts from the end of the previous emission.
 */
fun intervalFlow(initialDelay: Long, period: Long, unit: TimeUnit): Flow<Long> {
    return flow {
        var index = -1L
        if (initialDelay != 0L) {
            val initialDelayMs = convertTimeToMillis(initialDelay, unit)
            delay(initialDelayMs)
        }
        emit(index++)
        while (true) {
            val periodMs = convertTimeToMillis(period, unit)
            delay(periodMs)
            emit(index++)
        }
    }
}

/**
 * Multiplies up to milliseconds, so 2 MINUTES gives 120000. Nanoseconds are truncated, so 999_999
 * ns becomes 0 ms; microseconds reach the else branch and throw.
 */
private fun convertTimeToMillis(time: Long, unit: TimeUnit): Long {
    var result = time
    when (unit) {
        TimeUnit.DAYS -> result = result * 24 * 60 * 60 * 1000
        TimeUnit.HOURS -> result = result * 60 * 60 * 1000
        TimeUnit.MINUTES -> result = result * 60 * 1000
        TimeUnit.SECONDS -> result = result * 1000
        TimeUnit.MILLISECONDS -> result = result
        TimeUnit.NANOSECONDS -> result = result / 1_000_000
        else -> error("Unknown time unit $unit")
    }
    return result
}
