/*
 * Reads one register of the RF device in the given slot over the CAN-Ethernet web socket and
 * reports it as input resistance. A missing config, address or socket, or a non-numeric reading,
 * gives an empty list.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.coroutineScope

class AR1StateParser(private val alarmSystem: AlarmSystem) : RfStateParser {
    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val dev = config.inf.rf.dev[slot] as Config.Inf.Rf.Dev
        val address = dev.value
        val canEthWS = address?.let { alarmSystem.getCanEthWebSocket(canEthId) }
        val contact = address?.let { canEthWS?.read(can, address.register) }

        // Doubles are truncated rather than rounded, so 123.7 becomes 123.
        val resistance = when (contact) {
            is Double -> contact.toInt()
            is Int -> contact
            else -> null
        }

        val rfState = resistance?.let {
            // Dividing by 10 shows a raw reading of 123 as 12.3 кОм.
            RfState("Сопротивление на входе", "${it.toFloat() / 10} кОм")
        }

        listOfNotNull(rfState)
    }

}
