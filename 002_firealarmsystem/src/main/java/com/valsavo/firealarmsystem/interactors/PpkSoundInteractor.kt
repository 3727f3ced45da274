/*
 * Emits whether an AFC's beeper is on, as the negation of its beeperOff register read over the
 * stick's socket, once or every refreshMs until cancelled.
 */
package com.valsavo.firealarmsystem.interactors

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PpkSoundInteractor(private val alarmSystem: AlarmSystem) {
    fun getSoundEnabled(id: Int, refreshMs: Long? = null): Flow<Boolean> = flow {
        val stickId = AlarmSystem.stickFromComplexId(id)
        val afcId = AlarmSystem.afcFromComplexId(id)
        val cfg = alarmSystem.requireConfig(stickId)
        fun next(): Boolean = null != refreshMs
        do {
            cfg.ctl.beeperOff?.let { reg ->
                alarmSystem.getCanEthWebSocket(stickId)?.read(afcId, reg.register)?.let { it as? Boolean }
            }?.let { emit(!it) }
            if (next()) delay(refreshMs!!)
        }
        while (next())
    }
}
