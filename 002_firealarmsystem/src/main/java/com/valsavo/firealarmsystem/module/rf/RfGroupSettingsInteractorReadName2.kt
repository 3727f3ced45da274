/*
 * Reads the register reached through name.next from node can over the socket for canEthId, and
 * returns the reply only if it is a String.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.next

private suspend fun RfGroupSettingsInteractor.readName2(
    canEthId: Int, can: Int, rfGroupCfg: Config.Cfg.Rf.Groups
): String? {
    // The result is null when next or its register is absent.
    val response = rfGroupCfg.name.next?.register?.let { item ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, item)
    }

    return if (response is Double) {
        response.toFloat() as? String
    } else {
        response as? String
    }
}
