/*
 * Loads the 32 RF group slots of one CAN node through the socket that alarmSystem returns for
 * canEthId, reading two string registers per slot. readRfGroups starts one coroutine per slot and
 * returns a result only when every slot succeeds. readRfGroup reads a slot's two registers
 * concurrently.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.data.entities.RfGroup
import com.valsavo.firealarmsystem.protocol.register.getNext
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RfGroupListInteractor(private val alarmSystem: AlarmSystem) {
    suspend fun readRfGroups(canEthId: Int, can: Int): List<RfGroup>? = coroutineScope {
        (0..31).map {
            // awaitAll keeps slot order; if any read throws, the other reads are cancelled and the
            // exception is rethrown.
            async { readRfGroup(canEthId, can, it) }
        }.awaitAll().let {
            // если не смогли прочитать хотя бы одну - возвращаем null
            if (it.any { it == null }) return@coroutineScope null
            it.filterNotNull()
        }
    }


    private suspend fun readRfGroup(canEthId: Int, can: Int, slot: Int): RfGroup? = coroutineScope {
        val cfg = alarmSystem.requireConfig(canEthId).cfg

        val rfGroup = cfg.rf.groups[slot]

        val name1 = async {
            val register = rfGroup.name ?: return@async null
            val canEthWS = alarmSystem.getCanEthWebSocket(canEthId)
            canEthWS?.read(can, register.register) as? String
        }

        // getNext is applied to the name register, and the value read from the resulting register
        // becomes the group's time field.
        val name2 = async {
            val register = getNext(rfGroup.name) ?: return@async null
            val canEthWS = alarmSystem.getCanEthWebSocket(canEthId)
            canEthWS?.read(can, register.register) as? String
        }

        // A missing register, a missing socket or a non-String value yields null. This early
        // return still waits for the other read, because coroutineScope completes only after its
        // children.
        val nameStr = name1.await() ?: return@coroutineScope null
        val timeStr = name2.await() ?: return@coroutineScope null

        RfGroup(slot, nameStr, timeStr)
    }
}
