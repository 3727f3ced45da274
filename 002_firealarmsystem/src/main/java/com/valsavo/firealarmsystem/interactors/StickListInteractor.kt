/*
 * Imports and exports the gateway list through TSV files. loadData maps the first three columns of
 * each parsed line to a Stick and inserts only sticks whose IP is not yet stored. saveData writes
 * every stored stick.
 */
package com.valsavo.firealarmsystem.interactors

import android.net.Uri

import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.utils.TSV

import io.reactivex.Completable

/**
 * The gateway list as a TSV file: a header line, then one line per stick (Stick.toTVS).
 */
object StickListInteractor {

    fun loadData(uri: Uri): Completable = TSV.readFromFile(uri) { Stick(it[0], it[1], it[2]) }
        .flatMapCompletable { sticks ->
            // A line whose IP is already in the list adds no gateway.
            Completable.fromCallable {
                val ips = StickRepository.getSticks().map { it.ip }.toSet()
                StickRepository.insertAll(sticks.filter { it.ip !in ips })
            }
        }

    /**
     * blockingAwait makes saveData wait on the calling thread until the file write finishes, and
     * rethrows the write's error if it fails.
     */
    fun saveData(uri: Uri) = TSV.writeToFile(uri, StickRepository.getSticks().map {
        object : TSV {
            override val header = "IP\tАдрес\tЗдание\r\n"
            override val row = it.toTVS() + "\r\n"
        }
    }).blockingAwait()
}
