/*
 * Fills in event names by reading them from controller registers over a CAN-Ethernet web socket
 * and writing them back through the event DAO. scanAllNames walks online PPKs in ascending CAN
 * order, reports each one through the callback and touches only events whose name is empty;
 * scanPpkNames rewrites every event for one CAN address. Both split the read text after its eighth
 * character into name1 and name2.
 */
package com.valsavo.firealarmsystem.module.event

import com.valsavo.firealarmsystem.data.room.dao.EventDao
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.protocol.register.next
import com.valsavo.firealarmsystem.utils.combineNullableName
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class EventScanInteractor(
    private val alarmSystem: AlarmSystem,
    private val sticksDao: SticksDao,
    private val eventDao: EventDao
) {

    suspend fun scanAllNames(canEthId: Int, currentPpkName: (String) -> Unit) = coroutineScope {
        sticksDao.getPpkList(canEthId).sortedBy { it.can }.forEach { ppk ->
            if (!ppk.isOnline()) {
                Timber.d("Пропуск ППК ${ppk.name}")
                return@forEach
            }
            currentPpkName.invoke(ppk.name)

            eventDao.getAllEvents(canEthId)
                .filter { it.name.isEmpty() }
                .forEach { event ->
                    val eventFullName = eventName(canEthId, ppk.can, event.slot)
                    // A null or empty read leaves the event unchanged here, unlike scanPpkNames.
                    if (!eventFullName.isNullOrEmpty()) {
                        // The first 8 characters are the name, the rest is the description
                        val name = if (eventFullName.length > 8) eventFullName.substring(0, 8) else eventFullName
                        val description =
                            if (eventFullName.length > 8) eventFullName.substring(8, eventFullName.length) else ""
                        eventDao.insert(event.copy(name1 = name, name2 = description))
                    }
                }
        }
    }

    suspend fun scanPpkNames(canEthId: Int, can: Int) = coroutineScope {
        eventDao.getAllEvents(canEthId).forEach { event ->
            val eventFullName = eventName(canEthId, can, event.slot) ?: ""
            val name = if (eventFullName.length > 8) eventFullName.substring(0, 8) else eventFullName
            val description =
                if (eventFullName.length > 8) eventFullName.substring(8, eventFullName.length) else ""
            eventDao.insert(event.copy(name1 = name, name2 = description))
        }
    }

    private suspend fun eventName(canEthId: Int, can: Int, slot: Int): String? = coroutineScope {
        // A slot beyond the configured name list yields null before any register read.
        val evt = alarmSystem.requireConfig(canEthId).cfg.evtList.name.getOrNull(slot) ?: return@coroutineScope null
        // The name register and the one after it are read concurrently; a missing socket or a
        // non-String reply gives null.
        val nameDef = async { (alarmSystem.getCanEthWebSocket(canEthId)?.read(can, evt.register) as? String) }
        val descDef = async {
            evt.next?.let { alarmSystem.getCanEthWebSocket(canEthId)?.read(can, it.register) as? String }
        }
        combineNullableName(nameDef.await(), descDef.await())
    }
}
