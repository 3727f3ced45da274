/*
 * Flow body that polls one register through the socket from AlarmSystem and emits no more than one
 * Int.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

internal class CanEthRegisterReaderB(
    private val retry: Int,
    private val system: AlarmSystem,
    private val canEthId: Int,
    private val can: Int,
    private val register: Int,
) : suspend (FlowCollector<Int>) -> Unit {
    // Reads the register up to `retry` times and emits the first Int reading.
    override suspend fun invoke(collector: FlowCollector<Int>) {
        // Attempts follow each other with no pause, and a retry of zero or less yields an empty
        // flow.
        for (i in 0 until retry) {
            // Each try fetches the socket anew; no socket, a null read or a non-numeric result
            // counts as a failure, and a Double like 3.7 is truncated to 3.
            val value = system.getCanEthWebSocket(canEthId)
                ?.read(can, register)
                ?.let { if (it is Double) it.toInt() else it as? Int }
            if (value != null) {
                collector.emit(value)
                break
            }
        }
    }
}
