/*
 * Reads the register configured as the group name from node can, and returns the reply only when
 * it is a String.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

private suspend fun RfGroupSettingsInteractor.readName1(
    canEthId: Int, can: Int, rfGroupCfg: Config.Cfg.Rf.Groups
): String? {
    val response = rfGroupCfg.name?.register?.let { item ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, item)
    }

    return if (response is Double) {
        response.toFloat() as? String
    } else {
        // A reply of any other type, such as an Int, gives null.
        response as? String
    }
}
