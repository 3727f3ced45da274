package com.valsavo.firealarmsystem.module.event

import androidx.room.withTransaction
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.EventDao
import com.valsavo.firealarmsystem.data.room.entity.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.get

class EventBitProcessor(private val canEthId: Int, private val eventDao: EventDao) {
    private val _cache = MutableStateFlow<MutableMap<Int, String>>(mutableMapOf())
    val cache: Flow<MutableMap<Int, String>> = _cache

    suspend fun proceedEventBits(can: Int, eventBits: String): Unit = withContext(Dispatchers.IO) {
        // Stored before computing so this CAN's own bits take part in the activity check below.
        _cache.value = (_cache.value + (can to eventBits)).toMutableMap()

        // Read and written in one transaction, so a rename or clear (also transactions) made
        // between the two is not overwritten with the names read before it.
        Di.get<AppDatabase>().withTransaction {
            val list = eventDao.getAllEvents(canEthId)
            // One event per position of eventBits; cached "010" and "001" make slots 1 and 2 active
            // and slot 0 inactive.
            val events = eventBits
                .mapIndexed { i, _ ->
                    // a slot is active if any cached CAN reports '1' at this position
                    val active = _cache.value.values.any { it[i] == '1' }
                    val event = list.firstOrNull { it.slot == i }

                    // Slots without a stored event get a new Event with blank name and description.
                    if (event != null) {
                        event.copy(active = active)
                    } else {
                        Event(
                            canEthId = canEthId,
                            slot = i,
                            name1 = "",
                            name2 = "",
                            active = active,
                        )
                    }
                }
            // Every slot is written, including those whose state did not change.
            eventDao.insert(events)
        }
    }
}
