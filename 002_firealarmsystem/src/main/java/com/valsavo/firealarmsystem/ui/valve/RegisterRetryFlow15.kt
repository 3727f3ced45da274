/*
 * Emits at most one Int: the first successful read of the given register, over up to retry
 * attempts.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.registerRetryFlow(
    retry: Int,
    system: AlarmSystem,
    canEthId: Int,
    can: Int,
    register: Int,
) {
    repeat(retry) {
        when (val temp = system.getCanEthWebSocket(canEthId)?.read(can, register)) {
            is Int -> {
                emit(temp)
                // This return leaves the whole function, not just the lambda, so no further reads
                // happen after a success.
                return
            }

            else -> {}
        }
    }
}
