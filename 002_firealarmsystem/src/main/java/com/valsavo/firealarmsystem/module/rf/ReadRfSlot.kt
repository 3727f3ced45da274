/*
 * Forwards a slot read unchanged to readRf with the same arguments.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.data.entities.RF

internal suspend fun RfListInteractor.readRfSlot(canEthId: Int, can: Int, id: Int): RF? = readRf(canEthId, can, id)
