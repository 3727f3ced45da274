/*
 * Reads the group's evtFire1 register over the CAN-Eth web socket as an Int, or null when config,
 * socket or a numeric value is missing.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

internal suspend fun RfGroupSettingsInteractor.readEventFire1(
    canEthId: Int,
    can: Int,
    rfGroupCfg: Config.Cfg.Rf.Groups
): Int? =
    when (val result = rfGroupCfg.evtFire1?.let { registerCfg ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, registerCfg.register)
    }) {
        is Double -> (result.toInt())
        is Int -> (result as? Int)
        else -> null
    }
