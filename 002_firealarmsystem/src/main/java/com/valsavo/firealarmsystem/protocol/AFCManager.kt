/*
 * Keeps an in-memory cache of AFC records keyed by uid and keeps stored records in step with AFC
 * messages from the alarm system. startWorkDay loads the stored list into the cache and only then
 * registers the message listener, so messages are not handled before the load finishes or fails.
 * Each message goes through insertAfc, which drops a mismatching stored record, inserts or keeps
 * the new one, caches it and then syncs its name through updatePPK. Any emission of deleted AFCs
 * empties the whole cache.
 */
package com.valsavo.firealarmsystem.protocol

import android.util.LongSparseArray
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.utils.applicationScope
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.core.component.inject
import timber.log.Timber

object AFCManager {

    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * The clear in startWorkDay locks on this array.
     */
    internal val afcArray = LongSparseArray<AFC>()

    private val listener: Interfaces.IAfcListener = AfcListener()

    fun startWorkDay() {
        // firstOrError takes only the first emitted list; an empty stream becomes an error that is
        // just logged.
        StickRepository.getAFC()
                .subscribeOn(Schedulers.newThread())
                .firstOrError()
                .doFinally {
                    // подписываемся на сообщения AFC после загрузки списка
                    alarmSystem.subscribeAfc(listener)
                }
                .subscribe(
                        { afcList ->
                            afcList.forEach {
                                afcArray.put(it.uid(), it)
                            }
                        },
                        {
                            Timber.w(it)
                        })

        StickRepository.deletedAFCs().subscribeOn(Schedulers.newThread()).subscribe(
                {
                    synchronized(this@AFCManager.afcArray) { this@AFCManager.afcArray.clear() }
                },
                {
                    Timber.w(it)
                })
    }

    fun checkName(afc: AFC) {
        // Does nothing when no live state or no name is known for this serial and id.
        val state = alarmSystem.getState(AlarmSystem.uniqueId(afc.serial, afc.id))
        state?.name?.let {
            checkName(afc, it)
        }
    }

    fun isRegistered(serial: Long): Boolean {
        // An unknown serial counts as not registered.
        val afc = StickRepository.getAFCUnsafe(serial) ?: return false
        return afc.isRegistered
    }

    private fun checkName(afcUnic: AFC, name: String) {
        if (afcUnic.name != name) {
            val updateName =
                    Completable.fromCallable {
                        StickRepository.updateName(afcUnic, name)
                    }

            // retry(3) resubscribes up to three more times before the error is logged.
            updateName.subscribeOn(Schedulers.io()).retry(3).subscribe(
                    { },
                    {
                        Timber.w(it)
                    })
        }
    }

    private fun insertAfc(serial: Long, address: Int, name: String): Job {
        return (applicationScope + CoroutineName("ApplicationScope")).launch {
            // The can is derived from the complex address, e.g. the same stick number used for the
            // lookup below.
            val afc = AFC(serial, AlarmSystem.stickFromComplexId(address), address, name)
            val stickFromComplexId = AlarmSystem.stickFromComplexId(address)
            val oldAfc = StickRepository.getPpkBySerial(stickFromComplexId, serial)
            if (null != oldAfc) {
                // The stored record is removed when its can or its serial differs from the
                // incoming one.
                if (oldAfc.can != afc.can || oldAfc.serial != afc.serial) {
                    StickRepository.delete(oldAfc)
                }
            }
            // Failures are caught here so a bad message is only logged and does not reach
            // applicationScope.
            try {
                StickRepository.insertOrKeepAFC(afc)
                afcArray.put(afc.uid(), afc)
                updatePPK(afc)
            } catch (e: Exception) {
                Timber.e("StickRepository.insertOrKeepAFC(afc)%s", e)
            }
        }
    }


    internal suspend fun updatePPK(remoteAfc: AFC) {
        // Returns without writing when no stored record matches or the names already agree;
        // otherwise stores a copy carrying the remote name.
        val afc = StickRepository.cGetAFC(remoteAfc.id, remoteAfc.serial) ?: return
        if (afc.name == remoteAfc.name) {
            return
        }
        Timber.i("cUpdateAFC ${afc.can} ${afc.serial}")
        val afcs = arrayOf(afc.copy(name = remoteAfc.name))
        StickRepository.cUpdateAFC(*afcs)
    }

    private class AfcListener : Interfaces.IAfcListener {

        override fun onAfcMessage(
                serial: Long,
                address: Int,
                name: String,
                fault: Boolean,
                fire1: Boolean,
                fire2: Boolean,
                eFire1: Boolean,
                eFire2: Boolean
        ) {
            // Only serial, address and name are used; the fault and fire flags are ignored and the
            // returned Job is not kept.
            insertAfc(serial, address, name)
        }
    }
}
