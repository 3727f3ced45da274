package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

/**
 * Returns null when the socket is absent or the value read is not a String.
 */
internal suspend fun RfListInteractor.readRfGroupName1(
    canEthId: Int,
    can: Int,
    rfGroup: Config.Cfg.Rf.Groups,
): String? = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, rfGroup.name.register) as? String
