/*
 * Defines the contract for a parser that reads one slot's state and returns its entries.
 */
package com.valsavo.firealarmsystem.module.rf.state

interface RfStateParser {
    suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState>
}
