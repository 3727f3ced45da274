/*
 * Reads whether an RF device is disabled; a null dev.disabled, a missing socket, or a non-Boolean
 * value all give null.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.Config

suspend fun RfListInteractor.readRfOff(canEthId: Int, can: Int, dev: Config.Cfg.Rf.Dev): Boolean? = dev.disabled?.let {
    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? Boolean
}
