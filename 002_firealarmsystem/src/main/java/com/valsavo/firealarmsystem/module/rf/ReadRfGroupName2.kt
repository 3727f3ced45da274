package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.next

/**
 * Reads the register after the name register, returning null when there is no socket or the value
 * read is not a String.
 */
internal suspend fun RfListInteractor.readRfGroupName2(
    canEthId: Int,
    can: Int,
    rfGroup: Config.Cfg.Rf.Groups,
): String? = alarmSystem.getCanEthWebSocket(canEthId)?.read(can, rfGroup.name.next.register) as? String
