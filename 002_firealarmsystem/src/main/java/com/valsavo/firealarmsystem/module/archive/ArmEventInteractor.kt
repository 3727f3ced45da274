/*
 * Writes archive events marking app runs: on start, a type-12 event stamped with the last saved
 * heartbeat, if any, then a type-11 event for now; afterwards it saves a heartbeat to shared
 * preferences every minute.
 */
package com.valsavo.firealarmsystem.module.archive

import android.content.Context
import androidx.core.content.edit
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import kotlinx.coroutines.delay

class ArmEventInteractor(
    private val archiveDao: ArchiveEventDao
) {

    private val preferences = FireTabApp.context.getSharedPreferences(OFF, Context.MODE_PRIVATE)

    suspend fun createArmEvents() {
        var countDate: Long
        var currentDate = System.currentTimeMillis()

        // Zero means no heartbeat was ever saved, so only the type-11 event is written.
        val time = preferences.getLong(OFF, 0) //get time of last execution
        if (time > 0) {
            countDate = time
            addArmEvent(
                12, countDate
            )
        }
        countDate = currentDate
        addArmEvent(
            11, countDate
        )
        // Loops until the calling coroutine is cancelled, so the saved time trails the real stop
        // by up to about a minute.
        while (true) {
            //store time of this execution
            currentDate = System.currentTimeMillis()
            preferences.edit { putLong(OFF, currentDate) }

            //wait one minute before the next cycle
            val currentCycleTime = 1L * 60L * 1000L //ms
            delay(currentCycleTime)
        }
    }


    private suspend fun addArmEvent(type: Int, time: Long) {
        val event = ArchiveEvent(
            type = type, time = time, appVersion = "2024.6.1"
        )
        archiveDao.insert(event)
    }

    companion object {
        private const val OFF = "off"
    }
}
