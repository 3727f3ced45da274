/*
 * Feeds the PPK list screen: each second it reads the AFC and stick tables once, keeps one stick's
 * AFCs and maps them to UiPpk rows with live state from AlarmSystem. Register and delete look an
 * AFC up by id and serial, then write the change through StickRepository inside a Completable, so
 * nothing runs until subscribed.
 */
package com.valsavo.firealarmsystem.ui.ppk.list

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.concurrent.TimeUnit

object PpkListRepository {

    /**
     * Fetched from Koin only on first access, and the synchronized lazy gives concurrent first
     * callers one instance.
     */
    private val alarmSystem: AlarmSystem by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Di.getKoin().get<AlarmSystem>() }

    fun getPPKs(stickId: Int): Flowable<List<UiPpk>> =
            Flowable.interval(1, TimeUnit.SECONDS).flatMapMaybe {

                // Only the first emission of each stream is taken, so each tick is a fresh
                // snapshot, and if either completes empty that tick emits nothing.
                Maybe.zip(StickRepository.getAFC().firstElement(), StickRepository.getAllSticks().firstElement(),
                        BiFunction { afcs: List<AFC>, sticks: List<Stick> ->
                            val stick = sticks.first { it.id == stickId }
                            afcs.filter { afc -> afc.stick == stickId }.map { afc -> createUiPPK(stick, afc) }
                        }
                )
            }

    fun registerAll(afcs: List<UiPpk>) =
            Observable.fromIterable(afcs).flatMapSingle {
                // Each row is re-read by id and serial, and all marked copies are collected and
                // saved in one bulk update.
                StickRepository.getAFC(it.ppkId, it.ppkSerial).map {
                    it.copy(isRegistered = true)
                }
            }
                    .toList()
                    .flatMapCompletable {
                        Completable.fromCallable {
                            StickRepository.updateAFCs(it)
                        }
                    }

    fun registerPPK(afc: UiPpk): Completable {
        // Already registered rows skip storage entirely.
        if (afc.isRegistered) return Completable.complete()

        return StickRepository.getAFC(afc.ppkId, afc.ppkSerial)
                .flatMapCompletable { ppk ->
                    Completable.fromCallable {
                        Timber.i("insertOrKeepAFCs ${ppk.can} ${ppk.serial}")
                        StickRepository.updateAFC(ppk.copy(isRegistered = true))
                    }
                }
    }

    fun deletePPK(afc: UiPpk): Completable =
            StickRepository.getAFC(afc.ppkId, afc.ppkSerial)
                    .flatMapCompletable { ppk ->
                        Completable.fromCallable {
                            StickRepository.delete(ppk)
                        }
                    }

    private fun createUiPPK(stick: Stick, afc: AFC): UiPpk {
        val uniqueId = AlarmSystem.uniqueId(afc.serial, stick.id!!, afc.id)

        val ppk = UiPpk(afc.id,
                AlarmSystem.afcFromUnique(uniqueId),
                afc.name,
                afc.serial,
                alarmSystem.getState(uniqueId)?.time ?: -1,
                afc.isRegistered,
                if (StateManager.afcEnabled(AlarmSystem.uniqueId(afc.serial, afc.id))) {
                    alarmSystem.isConnected(stick.id!!)
                } else false)

        return ppk
    }
}
