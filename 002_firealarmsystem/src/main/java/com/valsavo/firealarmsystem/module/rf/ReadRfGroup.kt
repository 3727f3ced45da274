/*
 * Reads an RF device's group through the web socket for canEthId; null if the register, the socket
 * or an Int result is missing.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

suspend fun RfListInteractor.readRfGroup(canEthId: Int, can: Int, dev: Config.Cfg.Rf.Dev): Int? = dev.group?.let {
    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? Int
}
