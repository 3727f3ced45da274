/*
 * Does the same read as readEventFire2, but for the fire1ToFire2Time register, and also returns an
 * Int.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

internal suspend fun RfGroupSettingsInteractor.readFire1ToFire2Time(
    canEthId: Int, can: Int, rfGroupCfg: Config.Cfg.Rf.Groups
): Int? {
    // The result is null when the config lacks this register or when no socket exists for
    // canEthId.
    val response = rfGroupCfg.fire1ToFire2Time?.register?.let { item ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, item)
    }

    return if (response is Double) {
        response.toInt()
    } else {
        response as? Int
    }
}
