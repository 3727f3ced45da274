/*
 * Reads the register config that getNext returns for the group's name, over the CAN-Eth web
 * socket, as text; null when config or socket is absent or the reply is neither Double nor String.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.getNext

private suspend fun RfGroupSettingsInteractor.readName2(
    canEthId: Int,
    can: Int,
    rfGroupCfg: Config.Cfg.Rf.Groups
): String? {
    return when (val result =
        rfGroupCfg.name.getNext()?.let { registerCfg ->
            alarmSystem.getCanEthWebSocket(canEthId)
                ?.read(can, registerCfg.register)
        }) {
        is Double -> (result.toFloat() as? String)
        is String -> (result.toString() as? String)
        else -> null
    }
}
