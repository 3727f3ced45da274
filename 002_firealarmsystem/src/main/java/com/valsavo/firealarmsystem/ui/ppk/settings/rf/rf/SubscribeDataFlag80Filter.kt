/*
 * True only if change has bit 0x80 and state is 2.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

internal object SubscribeDataFlag80Filter : (Int, Int) -> Boolean {
    override fun invoke(change: Int, state: Int): Boolean =
        (change and 0x80) != 0 && state == 2
}
