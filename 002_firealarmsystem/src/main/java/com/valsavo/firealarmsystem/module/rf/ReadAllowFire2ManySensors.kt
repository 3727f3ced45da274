/*
 * Reads the group's fire2From2RF register over the CAN-Eth web socket for canEthId as a flag, or
 * null when config, socket or usable value is missing.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

internal suspend fun RfGroupSettingsInteractor.readAllowFire2ManySensors(
    canEthId: Int,
    can: Int,
    rfGroupCfg: Config.Cfg.Rf.Groups
): Boolean? =
    when (val result = rfGroupCfg.fire2From2RF?.let { registerCfg ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, registerCfg.register)
    }) {
        is Double -> (result != 0.0)
        is Boolean -> (result as? Boolean)
        else -> null
    }
