package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import io.reactivex.functions.BiFunction

/**
 * True when bit 7 of the mask is set and the status equals 2.
 * */
internal object SubscribeDataCheck : BiFunction<Int, Int, Boolean> {
    /**
     * Infix and binds tighter than !=, so this reads (mask and 0x80) != 0; mask 0x81 passes.
     */
    override fun apply(mask: Int, status: Int) = mask and 0x80 != 0 && status == 2
}
