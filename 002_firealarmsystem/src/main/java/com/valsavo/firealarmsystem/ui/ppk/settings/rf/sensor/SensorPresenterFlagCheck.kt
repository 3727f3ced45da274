/*
 * True only when flags has bit 0x40 set and state equals 2.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import io.reactivex.functions.BiFunction

internal object SensorPresenterFlagCheck : BiFunction<Int, Int, Boolean> {
    override fun apply(flags: Int, state: Int): Boolean {
        return (flags and 0x40) != 0 && state == 2
    }
}
