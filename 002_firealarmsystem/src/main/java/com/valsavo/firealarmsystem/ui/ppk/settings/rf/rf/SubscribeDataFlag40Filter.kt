package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

/** True when bit 0x40 is set in [change] and [state] is 2. */
internal object SubscribeDataFlag40Filter : (Int, Int) -> Boolean {
    /**
     * Other bits in change are ignored, so change 0xC1 with state 2 passes.
     */
    override fun invoke(change: Int, state: Int): Boolean =
        (change and 0x40) != 0 && state == 2
}
