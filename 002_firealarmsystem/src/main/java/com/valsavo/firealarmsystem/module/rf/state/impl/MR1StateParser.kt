/*
 * Reports one relay state for an RF device slot by reading the first xstatus register through the
 * unit's web socket. A missing config, register entry or socket, or a value that is neither Double
 * nor Int, yields an empty list.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.coroutineScope

class MR1StateParser(
    private val alarmSystem: AlarmSystem,
) : RfStateParser {
    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope listOf()
        val register = config.inf.rf.dev[slot].xstatus ?: return@coroutineScope listOf()
        val state = register[0]?.let {
            when (val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register)) {
                is Double -> value.toInt()
                else -> value as? Int
            }
        }?.let {
            RfState(
                title = "Состояние реле",
                value = if (it == 1) "включено" else "выключено"
            )
        }

        listOfNotNull(
            state,
        )
    }
}
