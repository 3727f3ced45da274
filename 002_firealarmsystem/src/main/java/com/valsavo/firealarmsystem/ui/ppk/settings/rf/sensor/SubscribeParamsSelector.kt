/*
 * Returns params when status is 2, and -1 for any other status.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import io.reactivex.functions.BiFunction

internal object SubscribeParamsSelector : BiFunction<Int, Int, Int> {

    override fun apply(status: Int, params: Int) = when (status) {
        2 -> params
        else -> -1
    }
}
