package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

/**
 * Returns null when the socket is absent, the group has no name register, or the value read is not
 * a String.
 */
private suspend fun RfListInteractor.readRfGroupName1(
    canEthId: Int,
    can: Int,
    rfGroup: Config.Cfg.Rf.Groups,
): String? = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, rfGroup.name?.register ?: return null) as? String
