/*
 * Keeps the event names of one CAN-ETH device in sync between the local database and the device.
 * Events are exposed as a flow from the database. Names are read live over the device websocket
 * from a pair of registers, and local edits are written back in transactions that split a name
 * across name1 and name2.
 */
package com.valsavo.firealarmsystem.module.event

import androidx.room.withTransaction
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.EventDao
import com.valsavo.firealarmsystem.data.room.entity.Event
import com.valsavo.firealarmsystem.protocol.register.next
import com.valsavo.firealarmsystem.utils.combineNullableName
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

class NewEventsInteractor(
    val alarmSystem: AlarmSystem,
    private val db: AppDatabase,
    private val eventDao: EventDao
) {

    fun events(canEthId: Int): Flow<List<Event>> = eventDao.flowAllEvents(canEthId)

    suspend fun clearAllNames(canEthId: Int): Unit = db.withTransaction {
        val events = eventDao.getAllEvents(canEthId)
        // Each stored event is written back with both name parts emptied, and the read and the
        // writes share one transaction.
        eventDao.insert(events.map { it.copy(name1 = "", name2 = "") })
    }

    suspend fun eventName(canEthId: Int, can: Int, slot: Int): String? = coroutineScope {
        val register = alarmSystem.requireConfig(canEthId).cfg.evtList.name[slot]

        // Both register reads start concurrently. A missing websocket or a non-String result makes
        // that half null.
        val name1 = async {
            (if (register == null) {
                null
            } else {
                alarmSystem.getCanEthWebSocket(canEthId)
                    ?.read(can, register.register)
            }) as? String
        }
        val name2 = async {
            val next = register.next
            (if (next == null) {
                null
            } else {
                alarmSystem.getCanEthWebSocket(canEthId)
                    ?.read(can, next.register)
            }) as? String
        }
        combineNullableName(name1.await(), name2.await())
    }

    suspend fun setName(canEthId: Int, slot: Int, newName: String): Unit = db.withTransaction {
        // An unknown slot makes this a silent no-op.
        val event = eventDao.getEvent(canEthId, slot) ?: return@withTransaction
        // The name is stored in two registers: the first 8 characters go to name1, the rest to name2
        val updatedEvent = if (newName.length > 8) {
            // A 12-character name puts characters 0–7 in name1 and 8–11 in name2. Names longer
            // than 16 are not truncated here.
            event.copy(
                name1 = newName.substring(0, 8),
                name2 = newName.substring(8, newName.length)
            )
        } else {
            // Clearing name2 drops any tail left from an earlier longer name.
            event.copy(name1 = newName, name2 = "")
        }
        eventDao.insert(updatedEvent)
    }
}
