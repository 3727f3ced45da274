/*
 * Builds the state rows for one RF device slot. It looks up the config for canEthId, finds the
 * slot's xstatus, xvalue and value registers, and reads all three concurrently over that unit's
 * web socket. Each read converts a Double to the needed number type. Each non-null result becomes
 * an RfState, so the list holds zero to three entries, always in the order valve state, feedback
 * resistance, PLS state.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class MDA101Val1StateParser(
    private val alarmSystem: AlarmSystem
) : RfStateParser {

    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope listOf()
        // Both xstatus and xvalue must be present; if either is missing the whole list is empty,
        // even though the PLS state read below needs neither.
        val xStatusReg = config.inf.rf.dev[slot].xstatus ?: return@coroutineScope listOf()
        val xValueReg = config.inf.rf.dev[slot].xvalue ?: return@coroutineScope listOf()

        // The three async reads run concurrently inside coroutineScope, so the function returns
        // only after all of them finish.
        val xState = async {
            val regId = xStatusReg[0]?.register ?: return@async null
            val webSocket = alarmSystem.getCanEthWebSocket(canEthId) ?: return@async null
            when (val value = webSocket.read(can, regId)) {
                is Double -> value.toInt()
                else -> value as? Int
            }
        }

        val xValue = async {
            val regId = xValueReg[0]?.register ?: return@async null
            val webSocket = alarmSystem.getCanEthWebSocket(canEthId) ?: return@async null
            // A Double becomes a Float; any other value that is not a Float, an Int included,
            // gives null and drops the resistance row.
            when (val value = webSocket.read(can, regId)) {
                is Double -> value.toFloat()
                else -> value as? Float
            }
        }

        val state = async {
            val valueId = config.inf.rf.dev[slot].value?.register ?: return@async null
            when (val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, valueId)) {
                is Double -> value.toInt()
                else -> value as? Int
            }
        }

        listOfNotNull(
            xState.await()?.let {
                RfState(
                    title = "Состояние клапана 1",
                    value = valveState(it)
                )
            },
            xValue.await()?.let {
                RfState(
                    title = "Сопротивление обратной связи клапана 1",
                    value = "$it кОм"
                )
            },
            state.await()?.let {
                RfState(
                    title = "Состояние ПЛС",
                    value = plsState(it)
                )
            }
        )
    }
}
