/*
 * Reads the register addressed by the RF device in the given slot and reports the raw number as
 * the smoke chamber reading. The lookup runs from config to the slot's address to the CAN-Ethernet
 * socket, and a gap at any step yields an empty list.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.coroutineScope

class IPDStateParser(private val alarmSystem: AlarmSystem) : RfStateParser {
    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val dev = config.inf.rf.dev[slot] as Config.Inf.Rf.Dev
        val address = dev.value
        val canEthWS = address?.let { alarmSystem.getCanEthWebSocket(canEthId) }
        val contact = address?.let { canEthWS?.read(can, address.register) }

        // Only Int and Double readings count, and a Double such as 87.9 is truncated to 87.
        val resistance = when (contact) {
            is Double -> contact.toInt()
            is Int -> contact
            else -> null
        }

        val rfState = resistance?.let {
            RfState("Показание дым.камеры", "$it")
        }

        listOfNotNull(rfState)
    }

}
