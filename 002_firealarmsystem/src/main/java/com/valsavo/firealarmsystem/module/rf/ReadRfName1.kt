/*
 * Reads an RF device's first name string; null when dev.name is null, no socket exists, or the
 * value isn't a String.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

suspend fun RfListInteractor.readRfName1(canEthId: Int, can: Int, dev: Config.Cfg.Rf.Dev): String? = dev.name?.let {
    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? String
}
