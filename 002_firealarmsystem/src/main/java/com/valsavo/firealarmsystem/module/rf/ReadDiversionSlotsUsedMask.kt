/*
 * Reads one register through the socket for canEthId and formats the Int reply with to32bitString.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.utils.to32bitString

internal suspend fun RfListInteractor.readDiversionSlotsUsedMask(
    canEthId: Int,
    can: Int,
    register: Register?
): String? {
    // The result is null when the register is null, no socket exists, or the reply is not an Int.
    return register?.let {
        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(
            can,
            it.register
        ) as? Int

        value?.to32bitString()
    }
}
