/*
 * Reads an RF device's type from its register and turns it into a list of state entries. The
 * public getState looks up the slot's type register in the config. It then builds a flow that
 * retries the read and emits the first integer result. That value goes to the private getState,
 * which picks a parser by type and returns that parser's entries.
 */
package com.valsavo.firealarmsystem.module.rf.state

import com.valsavo.firealarmsystem.module.rf.state.impl.AMR4InStateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.AMR4OutStateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.AMR4StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.AR1StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.IPDStateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.IPRUPDStateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.IPTStateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.MDA101Val1StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.MDA101Val2StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.MDA101Val3StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.MR1StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.MR4StateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.ORStateParser
import com.valsavo.firealarmsystem.module.rf.state.impl.PLSRRStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

class RfStateInteractor(private val alarmSystem: AlarmSystem) {

    /** Reads the device type register and emits the state parsed for that type. */
    fun getState(canEthId: Int, can: Int, slot: Int): Flow<List<RfState>> {
        // The config and register lookups run when this method is called, not when the flow is
        // collected, so an exception here reaches the caller directly.
        val cfg = alarmSystem.requireConfig(canEthId)
        val device = cfg.cfg.rf.dev[slot]
        val deviceTypeRegister = device.devType.register
        // If all three reads give null or a non-Int value, the flow completes without emitting,
        // and the returned flow emits nothing.
        return flow {
            // Try to get device type value from the register 3 times.
            repeat(3) {
                (alarmSystem.getCanEthWebSocket(canEthId)
                    ?.read(can, deviceTypeRegister)
                    ?.takeIf { it !is Double } as? Int)
                    ?.let {
                        emit(it)
                        // Leaves the flow after the first good value so that no further reads are
                        // made.
                        return@flow
                    }

            }
        }.transformLatest { emit(getState(canEthId, can, slot, it)) }
    }

    /**
     * Unknown or stateless types give an empty list instead of failing.
     */
    private suspend fun getState(canEthId: Int, can: Int, slot: Int, deviceType: Int): List<RfState> {
        // Types below 128 have no state; the low 7 bits select the parser.
        if (deviceType < 128) return emptyList()
        // For example, 130 and 0x7F is 2, which selects IPDStateParser. Type 200 masks to 72,
        // which no branch lists, so it yields an empty list.
        return when (deviceType and 0x7F) {
            1, 20, 21, 22, 36, 37, 38, 39, 49, 50, 51, 52, 67, 68, 69, 70 -> IPRUPDStateParser(alarmSystem)
            2, 32, 33, 45, 46, 59, 71 -> IPDStateParser(alarmSystem)
            3, 8, 31, 40, 53 -> ORStateParser(alarmSystem)
            7, 34, 35, 47, 48, 60, 73, 78 -> IPTStateParser(alarmSystem)
            27, 43, 54 -> AR1StateParser(alarmSystem)
            30, 58 -> AMR4StateParser(alarmSystem)
            28, 55 -> AMR4InStateParser(alarmSystem)
            29, 56 -> AMR4OutStateParser(alarmSystem)
            44 -> PLSRRStateParser(alarmSystem)
            62 -> MDA101Val1StateParser(alarmSystem)
            63 -> MDA101Val2StateParser(alarmSystem)
            64 -> MDA101Val3StateParser(alarmSystem)
            65 -> MR1StateParser(alarmSystem)
            66 -> MR4StateParser(alarmSystem)
            else -> return emptyList()
        }.getRfState(canEthId, can, slot)
    }
}
