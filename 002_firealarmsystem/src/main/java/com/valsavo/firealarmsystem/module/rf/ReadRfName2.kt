/*
 * Reads a second name string from the register entry that getNext returns for dev.name; null when
 * either is null, the socket is missing, or the result isn't a String.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.getNext

suspend fun RfListInteractor.readRfName2(canEthId: Int, can: Int, dev: Config.Cfg.Rf.Dev): String? = getNext(dev.name)?.let {
    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? String
}
