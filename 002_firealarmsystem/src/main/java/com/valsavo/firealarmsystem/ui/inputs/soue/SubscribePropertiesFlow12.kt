package com.valsavo.firealarmsystem.ui.inputs.soue

import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

// Every tick starts the register read again; a newer tick cancels a read that is still running.
@OptIn(ExperimentalCoroutinesApi::class)
inline fun <reified T> AlarmSystem.pollRegisterFlow(
    ticks: Flow<Long>,
    retry: Int,
    canEthId: Int,
    can: Int,
    register: Int,
): Flow<T> {
    // The flow is cold, so building it once is enough; every collection repeats the socket reads.
    val registerFlow = readRegisterFlow<T>(retry, canEthId, can, register)
    // A tick arriving before a read emits cancels it, so that tick yields no value.
    return ticks.flatMapLatest { registerFlow }
}
