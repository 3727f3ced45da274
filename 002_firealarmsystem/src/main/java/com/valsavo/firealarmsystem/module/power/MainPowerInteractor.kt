/*
 * Streams the main supply state of one CAN node as a flow. Each pass reads the vmainOk register
 * through the websocket for canEthId and emits Fault when it is false. Otherwise it reads vmain
 * and emits Normal with that value. A missing register config, missing websocket or unexpected
 * value type ends the flow without error.
 */
package com.valsavo.firealarmsystem.module.power

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MainPowerInteractor(private val alarmSystem: AlarmSystem) : PowerInteractor {

    override fun powerState(
        canEthId: Int,
        can: Int,
        refreshMs: Long?
    ): Flow<PowerState> {
        return flow {
            // The flow is cold, so requireConfig runs only when it is collected.
            val config = alarmSystem.requireConfig(canEthId)

            while (true) {
                val vmainOk = config.inf.backup.vmainOk ?: break
                val vmainOkValue =
                    alarmSystem.getCanEthWebSocket(canEthId)?.read(can, vmainOk.register) as? Boolean
                        ?: break

                if (!vmainOkValue) {
                    emit(PowerState.Fault)
                } else {
                    val vmain = config.inf.backup.vmain ?: break
                    val vmainValue =
                        alarmSystem.getCanEthWebSocket(canEthId)?.read(can, vmain.register)

                    // A Double is narrowed to Float, so 12.5 becomes 12.5f; any other type stops
                    // the flow.
                    val value = (vmainValue as? Double)?.toFloat()
                        ?: vmainValue as? Float
                        ?: break
                    emit(PowerState.Normal(value))
                }

                // A non-null refreshMs repeats the read after that delay; null ends after one
                // reading.
                refreshMs?.let {
                    delay(it)
                } ?: break
            }
        }
    }
}
