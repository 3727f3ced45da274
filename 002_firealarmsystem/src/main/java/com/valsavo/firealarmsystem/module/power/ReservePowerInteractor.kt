/*
 * Streams the backup battery state of one CAN node as a flow. Each pass reads vbatOk and emits
 * Fault when it is false, or else reads vbat and emits Normal with its value. The flow polls every
 * refreshMs, or stops after one pass when refreshMs is null. A missing register, websocket or
 * unreadable value quietly completes the flow.
 */
package com.valsavo.firealarmsystem.module.power

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReservePowerInteractor(private val alarmSystem: AlarmSystem) : PowerInteractor {

    override fun powerState(
        canEthId: Int,
        can: Int,
        refreshMs: Long?
    ): Flow<PowerState> {
        return flow {
            // Runs on each collection, because the flow builder is cold.
            val config = alarmSystem.requireConfig(canEthId)

            while (true) {
                val vbatOk = config.inf.backup.vbatOk ?: break
                val vbatOkValue =
                    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, vbatOk.register) as? Boolean
                        ?: break

                if (!vbatOkValue) {
                    emit(PowerState.Fault)
                } else {
                    val vbat = config.inf.backup.vbat ?: break
                    val vbatValue =
                        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, vbat.register)

                    // Accepts Double or Float, so 24.0 as a Double emits 24.0f; any other type
                    // ends the flow.
                    val value = (vbatValue as? Double)?.toFloat()
                        ?: vbatValue as? Float
                        ?: break
                    emit(PowerState.Normal(value))
                }

                // delay returns Unit, so the elvis break fires only when refreshMs is null.
                refreshMs?.let {
                    delay(it)
                } ?: break
            }
        }
    }
}
