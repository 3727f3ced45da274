/*
 * Turns the live registers of one RF device into a stream of its power state. getRfPower watches
 * the device-type register and, for each type value, switches to either the single PLS voltage
 * register or the four battery registers. Both the type register and the info registers are taken
 * from the config of canEthId, indexed by rfId.
 */
package com.valsavo.firealarmsystem.module.rf.power

import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class RfPowerInteractor(
    private val alarmSystem: AlarmSystem,
) {

    fun getRfPower(canEthId: Int, can: Int, rfId: Int): Flow<RfPower> {
        val config = alarmSystem.requireConfig(canEthId)
        // transformLatest cancels the previous inner flow on every new type value, so readings for
        // an outdated type stop being emitted.
        return alarmSystem
            .registerFlow<Int>(canEthId, can, config.cfg.rf.dev[rfId].devType.register)
            .transformLatest { reg ->
                val registers = config.inf.rf.dev[rfId]
                if (isPlsType(reg)) {
                    emitAll(getPlsPower(canEthId, can, registers))
                } else {
                    emitAll(getOwnPower(canEthId, can, registers))
                }
            }
    }

    internal fun getPlsPower(canEthId: Int, can: Int, infRf: Config.Inf.Rf.Dev): Flow<RfPower> {
        return alarmSystem.registerFlow<Float>(canEthId, can, infRf.vpls.register)
            .map(RfPower::PlsPower)
    }

    internal fun getOwnPower(canEthId: Int, can: Int, infRf: Config.Inf.Rf.Dev): Flow<RfPower> {
        // combine emits nothing until all four registers have produced a value, then re-emits with
        // the latest of each whenever any one changes.
        return combine(
            alarmSystem.registerFlow<Float>(canEthId, can, infRf.vbat1.register),
            alarmSystem.registerFlow<Boolean>(canEthId, can, infRf.vbat1Low.register),
            alarmSystem.registerFlow<Float>(canEthId, can, infRf.vbat2.register),
            alarmSystem.registerFlow<Boolean>(canEthId, can, infRf.vbat2Low.register),
        ) { bat1, bat1Low, bat2, bat2Low ->
            RfPower.OwnPower(
                mainBattery = bat1,
                mainBatteryLow = bat1Low,
                reserveBattery = bat2,
                reserveBatteryLow = bat2Low,
            )
        }
    }

    // Device type codes read from the register carry an offset of 128.
    internal fun isPlsType(type: Int): Boolean {
        val types = arrayListOf(
            1, 2, 3, 7, 20, 21, 22, 27, 26, 28, 29, 30, 32, 33, 34, 35, 36,
            37, 38, 39, 40, 43, 55, 56, 57, 58, 79, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 59, 60, 62, 63, 64, 65,
            66, 67, 68, 69, 70, 71, 73, 74, 75, 76, 77, 78, 44,
        )
        // For example, 129 becomes 1, which is listed, so PLS; a raw 1 becomes -127, which is not
        // listed, so own batteries.
        return types.contains(type - 128)
    }
}
