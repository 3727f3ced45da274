/*
 * Reads an AFC's autoOff register over its stick's socket and emits it as an Int, once, or every
 * refreshMs until the collector cancels.
 */
package com.valsavo.firealarmsystem.interactors

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PpkModeInteractor(private val alarmSystem: AlarmSystem) {
    fun getMode(id: Int, refreshMs: Long? = null): Flow<Int> = flow {
        val stickId = AlarmSystem.stickFromComplexId(id)
        val afcId = AlarmSystem.afcFromComplexId(id)
        val cfg = alarmSystem.requireConfig(stickId)
        fun next(): Boolean = null != refreshMs
        do {
            // Nothing is emitted on a pass where the register, the socket or an Int value is
            // missing.
            cfg.ctl.autoOff?.let { reg ->
                alarmSystem.getCanEthWebSocket(stickId)?.read(afcId, reg.register) as? Int
            }?.let { emit(it) }
            if (next()) delay(refreshMs!!)
        }
        while (next())
    }
}
