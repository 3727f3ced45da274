/*
 * Reads the register addressed by the RF device in the given slot and turns the number into a ПЛС
 * state text through plsState. A missing config, address or socket, or a reading that is neither
 * Int nor Double, yields an empty list.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.coroutineScope

class IPRUPDStateParser(private val alarmSystem: AlarmSystem) : RfStateParser {
    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val dev = config.inf.rf.dev[slot] as Config.Inf.Rf.Dev
        val address = dev.value
        val canEthWS = address?.let { alarmSystem.getCanEthWebSocket(canEthId) }
        val contact = address?.let { canEthWS?.read(can, address.register) }

        // A Double reading is truncated toward zero before plsState sees it, so 2.9 becomes 2.
        val plcState = when(contact) {
            is Double -> contact.toInt()
            is Int -> contact
            else -> null
        }

        val rfState = plcState?.let {
            RfState("Состояние ПЛС", plsState(it))
        }

        listOfNotNull(rfState)
    }

}
