/*
 * Reads the live state of one RF device slot behind a CAN address. It takes the slot's register
 * entries from the gateway's config, starts seven reads through the gateway socket at once, and
 * turns each answer into a labelled row. Valve rows go through valveState, the value register
 * through plsState, and resistances get a kOhm suffix. Rows whose register is absent, or whose
 * read gives nothing usable, are left out. A missing config, xstatus list or xvalue list yields no
 * rows at all.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Holds no state of its own; every call looks up the config and the socket again through
 * alarmSystem.
 */
class MDA101Val3StateParser(private val alarmSystem: AlarmSystem) : RfStateParser {

    /**
     * coroutineScope ties the seven reads together, so an exception in any one cancels the rest and
     * propagates out of this call.
     */
    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> = coroutineScope {
        // An unknown canEthId gives an empty list rather than an error.
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        // The cast throws if the slot entry is not a Dev, and an out-of-range slot fails at the
        // index.
        val status = (config.inf.rf.dev[slot] as Config.Inf.Rf.Dev).xstatus ?: return@coroutineScope emptyList()
        val value = (config.inf.rf.dev[slot] as Config.Inf.Rf.Dev).xvalue ?: return@coroutineScope emptyList()
        // All registers are requested in parallel and awaited in display order
        val xState1 = async {
            // A missing register entry yields null, so that row is left out of the list.
            val register = status[0] ?: return@async null
            // The ?. chain yields null when the gateway has no socket, which drops the row instead
            // of failing the call.
            val result = alarmSystem
                .getCanEthWebSocket(canEthId)
                ?.read(can, register.register)
            // A Double is truncated toward zero, so 2.9 becomes 2; any other non-Int result, such
            // as a String, becomes null and drops the row.
            if (result is Double) result.toInt() else result as? Int
        }
        val xState2 = async {
            val register = status[1] ?: return@async null
            val result = alarmSystem
                .getCanEthWebSocket(canEthId)
                ?.read(can, register.register)
            if (result is Double) result.toInt() else result as? Int
        }
        val xState3 = async {
            val register = status[2] ?: return@async null
            val result = alarmSystem
                .getCanEthWebSocket(canEthId)
                ?.read(can, register.register)
            if (result is Double) result.toInt() else result as? Int
        }
        val xValue1 = async {
            val register = value[0] ?: return@async null
            val result = alarmSystem
                .getCanEthWebSocket(canEthId)
                ?.read(can, register.register)
            // A Double reading is narrowed to Float before it is shown as a resistance in kOhm.
            if (result is Double) result.toFloat() else result as? Float
        }
        val xValue2 = async {
            val register = value[1] ?: return@async null
            val result = alarmSystem
                .getCanEthWebSocket(canEthId)
                ?.read(can, register.register)
            if (result is Double) result.toFloat() else result as? Float
        }
        val xValue3 = async {
            val register = value[2] ?: return@async null
            val result = alarmSystem
                .getCanEthWebSocket(canEthId)
                ?.read(can, register.register)
            if (result is Double) result.toFloat() else result as? Float
        }
        val state = async {
            // If either the xstatus or the xvalue list is missing, the call returns before this
            // coroutine starts, so this row also depends on those lists.
            val register = (config.inf.rf.dev[slot] as Config.Inf.Rf.Dev).value ?: return@async null
            val result = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, register.register)
            if (result is Double) result.toInt() else result as? Int
        }
        // listOfNotNull keeps this order but drops unread rows, so the list holds from zero to
        // seven entries.
        listOfNotNull(
            xState1.await()?.let { RfState("Состояние клапана 1", valveState(it)) },
            xState2.await()?.let { RfState("Состояние клапана 2", valveState(it)) },
            xState3.await()?.let { RfState("Состояние клапана 3", valveState(it)) },
            xValue1.await()?.let { RfState("Сопротивление обратной связи клапана 1", "$it кОм") },
            xValue2.await()?.let { RfState("Сопротивление обратной связи клапана 2", "$it кОм") },
            xValue3.await()?.let { RfState("Сопротивление обратной связи клапана 3", "$it кОм") },
            state.await()?.let { RfState("Состояние ПЛС", plsState(it)) }
        )
    }
}
