/*
 * Maps a one-based group number to the zero-based slot, so group 3 reads slot 2.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.data.entities.RfGroup

internal suspend fun RfListInteractor.readRfGroupSlot(canEthId: Int, can: Int, group: Int): RfGroup? =
    readRfGroup(canEthId, can, group - 1)
