/*
 * Builds up to two supply-voltage states, main and reserve, for the device in a slot by reading
 * their registers concurrently within one coroutine scope. Each read runs in its own async block.
 * An unconfigured register, a missing socket, or a reading that is neither Double nor Float drops
 * that one state. The result therefore holds zero, one or two entries, with main before reserve.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class AMR4StateParser(
    val alarmSystem: AlarmSystem,
) : RfStateParser {

    override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> {
        // The config is fetched once before the scope opens, so both async blocks share the same
        // device entry.
        val config = alarmSystem.getConfig(canEthId) ?: return emptyList()
        val dev = config.inf.rf.dev[slot]

        return coroutineScope {
            val mainVoltageVectorStateDef = async {
                val vBat1Value = dev.vbat1?.let { config ->
                    alarmSystem.getCanEthWebSocket(canEthId)
                        ?.read(can, config.register)
                        .let {
                            // Double readings are narrowed to Float. Any other type, including
                            // null from a missing socket, becomes null and suppresses the state.
                            when (it) {
                                is Double -> it.toFloat()
                                is Float -> it
                                else -> null
                            }
                        }
                }

                if (vBat1Value == null) {
                    null
                } else {
                    RfState(
                        title = "Напряжение основного питания",
                        value = "$vBat1Value В"
                    )
                }
            }

            val reserveVoltageVectorStateDef = async {
                val vBat2Value = dev.vbat2?.let { config ->
                    alarmSystem.getCanEthWebSocket(canEthId)
                        ?.read(can, config.register)
                        .let {
                            when (it) {
                                is Double -> it.toFloat()
                                is Float -> it
                                else -> null
                            }
                        }
                }

                if (vBat2Value == null) {
                    null
                } else {
                    RfState(
                        title = "Напряжение резервного питания",
                        value = "$vBat2Value В"
                    )
                }
            }

            // awaitAll keeps the list order, so main comes before reserve. If either read throws,
            // the whole call fails. filterNotNull removes voltages that are unconfigured or
            // unreadable.
            listOf(
                mainVoltageVectorStateDef,
                reserveVoltageVectorStateDef,
            )
                .awaitAll()
                .filterNotNull()
        }
    }
}
