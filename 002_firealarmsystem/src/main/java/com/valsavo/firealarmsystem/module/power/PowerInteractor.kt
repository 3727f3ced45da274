/*
 * Contract for a flow of power states from one node, optionally polled.
 */
package com.valsavo.firealarmsystem.module.power

import kotlinx.coroutines.flow.Flow

interface PowerInteractor {
    fun powerState(
        canEthId: Int,
        can: Int,
        refreshMs: Long?,
    ): Flow<PowerState>
}
