/*
 * Reads one resistance register for the device in the given slot and reports it as a single
 * output-resistance state in kilohms. A missing config, register entry or socket, or a reading
 * that is not an Int, yields an empty list instead.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.coroutineScope

class AMR4OutStateParser(
    private val alarmSystem: AlarmSystem,
) : RfStateParser {

    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {

        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val resistance = config.inf.rf.dev[slot].value

        val res =
            if (resistance == null) {
                null
            } else {
                alarmSystem.getCanEthWebSocket(canEthId)?.read(can, resistance.register)
            }

        // The raw Int is divided by 10 to get kilohms, so a reading of 153 is shown as "15.3 кОм".
        // A null or non-Int result returns an empty list.
        val formattedRes = (res as? Int ?: return@coroutineScope emptyList()).toFloat() / 10

        listOf(
            RfState(
                title = "Сопротивление на выходе",
                value = "$formattedRes кОм",
            )
        )
    }
}
