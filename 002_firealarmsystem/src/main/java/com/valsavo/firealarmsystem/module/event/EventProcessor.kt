/*
 * Sees every digest it is given but acts only on those from its own gateway. It turns four 64-bit
 * words into one 256-character string for EventBitProcessor.
 */
package com.valsavo.firealarmsystem.module.event

import com.valsavo.firealarmsystem.module.processor.AbstractDigestProcessor
import com.valsavo.firealarmsystem.ws.AlarmSystem

/**
 * Hands the event bits of each digest from one CAN-Ethernet gateway to EventBitProcessor: 64 bits
 * each of ev_l, ev_h, xev_l and xev_h, lowest bit first, one character '0' or '1' per event slot.
 */
class EventProcessor(
    private val canEthId: Int,
    private val eventBitProcessor: EventBitProcessor,
    alarmSystem: AlarmSystem
) : AbstractDigestProcessor(alarmSystem) {

    override suspend fun proceedDigest(digest: DigestWrapper) {
        if (digest.stick != canEthId) return
        val d = digest.digest
        // Example: a word of 5 gives "101" followed by 61 zeros.
        val bits = listOf(d.evL, d.evH, d.xevL, d.xevH).joinToString("") { word ->
            (0 until 64).joinToString("") { if ((word ushr it) and 1L == 1L) "1" else "0" }
        }
        eventBitProcessor.proceedEventBits(d.digest, bits)
    }
}
