/*
 * Reads an RF device's type code; null when devType is absent, no socket exists, or the value
 * isn't an Int.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

suspend fun RfListInteractor.readRfType(canEthId: Int, can: Int, dev: Config.Cfg.Rf.Dev): Int? = dev.devType?.let {
    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? Int
}
