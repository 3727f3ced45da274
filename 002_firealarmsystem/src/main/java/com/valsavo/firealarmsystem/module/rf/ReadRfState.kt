/*
 * Reads an RF device's status from its Inf descriptor; null when status is absent, no socket
 * exists, or the value isn't an Int.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

suspend fun RfListInteractor.readRfState(canEthId: Int, can: Int, dev: Config.Inf.Rf.Dev): Int? = dev.status?.let {
    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? Int
}
