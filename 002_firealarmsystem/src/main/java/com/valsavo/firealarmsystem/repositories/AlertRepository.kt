/*
 * Keeps the Room table of active alerts in step with device events and also passes each raised or
 * resolved alert to the archive timeout cache. On insert, the alert's afc field holds a packed
 * unique id; it is replaced with the serial of the matching stick record before the row is stored.
 * On resolve, the row is deleted inside a transaction. The read and update helpers call straight
 * through to alertsDao. The export methods write active alerts to a TSV file on a new thread and
 * fall back to the caller's visible list if the query fails. insertAlert and both exports lock the
 * repository object, so an export never reads while an insert is running.
 */
package com.valsavo.firealarmsystem.repositories

import android.net.Uri
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.pojo.AlertPOJO
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.module.archive.ArchiveTimeoutCacheInteractor
import com.valsavo.firealarmsystem.utils.TSV
import com.valsavo.firealarmsystem.utils.applicationScope
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import timber.log.Timber

object AlertRepository {

    /**
     * Resolved from Koin's root scope on first use, with a synchronized lazy initializer, so
     * concurrent first calls share one instance.
     */
    private val timeoutCacheInteractor: ArchiveTimeoutCacheInteractor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Di.getKoin().scopeRegistry.rootScope.get()
    }

    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

    fun insertAlert(alert: Alert) {
        // Runs on applicationScope apart from the synchronized insert below, so the cache receives
        // the event even when the database insert fails.
        applicationScope.launch {
            timeoutCacheInteractor.addAlertEvent(alert)
        }
        synchronized(this) {
            // Any exception from the stick lookup or the insert is printed and swallowed; the
            // alert is then not stored and the caller is not told.
            try {
                val list = Database.roomDatabase.sticksDao.getAllAFC()
                println(list)
                Database.roomDatabase.alertsDao.insert(
                    alert.apply {
                        // The upper 32 bits of the unique id carry the device's serial
                        val ppk = runCatching {
                            StickRepository.getAFC(AlarmSystem.serialFromUnique(this.afc shr 32).toInt()).blockingGet()
                        }.getOrThrow()
                        // Overwrites afc on the caller's own object, since apply mutates the
                        // instance that is passed in.
                        this.afc = ppk.serial
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun resolveAlert(alert: Alert, stop: Long) : Boolean {
        applicationScope.launch {
            // The cache gets a copy whose time is the stop moment, together with the true flag;
            // the passed alert keeps its original time.
            timeoutCacheInteractor.addAlertEvent(alert.copy(time = stop), true)
        }
        try {
            // The lookup and the delete share one transaction, so the POJO is read before its row
            // disappears.
            Database.roomDatabase.runInTransaction {
                val alertPOJO =
                    Database.roomDatabase.alertsDao.getAlertPOJO(alert.type, alert.dig, alert.afc)
                Database.roomDatabase.alertsDao.delete(alert)
                alertPOJO?.let {
                    it.stop = stop
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any Throwable from the transaction gives false; reaching the end gives true.
            return false
        }
        return true
    }

    fun getActiveAlerts() = Database.roomDatabase.alertsDao.getAlerts()

    fun getActiveAlertPOJOs() = Database.roomDatabase.alertsDao.getAlertPOJOs()

    fun getFlowActiveAlertPOJOs() = Database.roomDatabase.alertsDao.getFlowAlertPOJOs()

    fun getActiveAlertPOJOsForSerial(id: Int, serial: Long) =
        Database.roomDatabase.alertsDao.getAlertPOJOsForSerial(id, serial)

    fun updateAlertMessage(type: Int, address: Int, message: String) {
        Database.roomDatabase.alertsDao.updateMessage(type, address, message)
    }

    fun muteAlert(type: Int, address: Int) {
        Database.roomDatabase.alertsDao.muteSound(type, address)
    }

    /**
     * Chooses one of two fixed prefixes by the archive flag and appends the current time formatted
     * with dateFormat and the .tsv extension.
     */
    fun formatName(archive: Boolean): String {
        val dateTime = dateFormat.format(Date())
        return if (archive) "Архив_$dateTime.tsv" else "События_$dateTime.tsv"
    }

    fun saveAlerts(uri: Uri, visible: List<AlertPOJO>, from: Long, to: Long): Completable {
        return Completable.fromAction {
            // Inside this Action, this is the repository object, so the export waits for any
            // running insertAlert. The range from..to includes both ends: with from=100 and
            // to=200, times 100 and 200 are both kept.
            val list = synchronized(this) {
                try {
                    Database.roomDatabase.alertsDao.allActive()
                        .filter { it.time in from..to }
                } catch (e: Exception) {
                    // If the query fails, the caller's visible list is sorted newest first and
                    // then filtered by the same range.
                    visible.sortedByDescending { it.time }.filter { it.time in from..to }
                }
            }
            // blockingAwait runs on the new thread, so a write error becomes this Completable's
            // error.
            TSV.writeToFile(uri, list).blockingAwait()
        }.subscribeOn(Schedulers.newThread())
    }

    fun saveAlerts(uri: Uri, visible: List<AlertPOJO>): Completable {
        return Completable.fromAction {
            val list = synchronized(this) {
                try {
                    Database.roomDatabase.alertsDao.allActive()
                } catch (e: Exception) {
                    visible.sortedByDescending { it.time }
                }
            }
            Timber.d("Try to save ${list.size} events")
            TSV.writeToFile(uri, list).blockingAwait()
        }.subscribeOn(Schedulers.newThread())
    }
}
