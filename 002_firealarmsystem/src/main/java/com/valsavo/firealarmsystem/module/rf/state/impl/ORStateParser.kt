/*
 * Reports an OR RF device's external supply voltage by reading the first xstatus register from its
 * config slot over the CAN-Ethernet websocket.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.coroutineScope

class ORStateParser(private val alarmSystem: AlarmSystem) : RfStateParser {

    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val xstatus = config.inf.rf.dev[slot].xstatus ?: return@coroutineScope emptyList()
        xstatus[0]?.let { xstRegister ->
            (alarmSystem.getCanEthWebSocket(canEthId)?.read(can, xstRegister.register) as? Int)?.let {
                // Each raw unit is 0.2 V, so a reading of 120 shows as about 24 V; a missing value
                // gives an empty list.
                RfState("Напряжение внешнего питания", "${0.2F * it} В")
            }
        }.let(::listOfNotNull)
    }
}
