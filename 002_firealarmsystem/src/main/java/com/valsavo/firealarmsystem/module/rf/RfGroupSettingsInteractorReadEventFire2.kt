/*
 * Reads an RF group's evtFire2 register from node can through the socket for canEthId, and returns
 * the reply as an Int.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

internal suspend fun RfGroupSettingsInteractor.readEventFire2(
    canEthId: Int, can: Int, rfGroupCfg: Config.Cfg.Rf.Groups
): Int? {
    val response = rfGroupCfg.evtFire2?.register?.let { item ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, item)
    }

    // A Double reply is truncated toward zero, so 2.7 gives 2.
    return if (response is Double) {
        response.toInt()
    } else {
        response as? Int
    }
}
