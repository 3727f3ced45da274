/*
 * Reads the fault register of infRfDev through the socket for canEthId and returns the raw Int, or
 * null.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

internal suspend fun RfListInteractor.readRfError(
    canEthId: Int,
    can: Int,
    infRfDev: Config.Inf.Rf.Dev
): Int? {
    // With no fault register there is nothing to read, so it returns null at once.
    val register = infRfDev.fault?.register ?: return null

    return alarmSystem.getCanEthWebSocket(canEthId)?.read(
        can,
        register
    ) as? Int
}
