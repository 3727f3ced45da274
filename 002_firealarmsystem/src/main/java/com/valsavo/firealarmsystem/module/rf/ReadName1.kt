/*
 * Reads the group's name register over the CAN-Eth web socket as text; null when config or socket
 * is absent or the reply is neither Double nor String.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

private suspend fun RfGroupSettingsInteractor.readName1(
    canEthId: Int,
    can: Int,
    rfGroupCfg: Config.Cfg.Rf.Groups
): String? =
    when (val result = rfGroupCfg.name?.let { registerCfg ->
        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, registerCfg.register)
    }) {
        is Double -> (result.toFloat() as? String)
        is String -> (result.toString() as? String)
        else -> null
    }
