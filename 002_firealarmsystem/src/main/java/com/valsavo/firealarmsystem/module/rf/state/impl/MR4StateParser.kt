/*
 * Reads an MR4 RF device's status through the CAN-Ethernet websocket and turns it into labelled
 * entries. Register addresses come from the device's config slot; both registers are read
 * concurrently, and relay entries precede the PLS entry.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.utils.to32bitString
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class MR4StateParser(private val alarmSystem: AlarmSystem) : RfStateParser {

    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        // Without an xstatus list nothing is returned, even if the value register is configured.
        val xstatus = config.inf.rf.dev[slot].xstatus ?: return@coroutineScope emptyList()
        val state = async {
            config.inf.rf.dev[slot].value?.let { value ->
                alarmSystem.getCanEthWebSocket(canEthId)?.read(can, value.register) as? Int
            }
        }
        val relayState = async {
            // Reversing puts the lowest bit first, so the first four characters map to relays 1 to
            // 4.
            xstatus[0]?.let { xstRegister ->
                (alarmSystem.getCanEthWebSocket(canEthId)?.read(can, xstRegister.register) as? Int)
                    ?.to32bitString()
                    ?.reversed()
                    ?.substring(0, 4)
            }
        }
        val result = mutableListOf<RfState>()
        relayState.await()?.let { rState ->
            rState.forEachIndexed { index, value ->
                result.add(RfState("Состояние реле ${index + 1}", if (value == '1') "включено" else "выключено"))
            }
        }
        // A failed read drops only the PLS entry.
        state.await()?.let {
            result.add(RfState("Состояние ПЛС", plsState(it)))
        }
        result
    }
}
