/*
 * Reads and writes tab-separated files through the app's content resolver, wrapped in RxJava
 * types. Implementers supply a header string and a row string. writeToFile writes the first item's
 * header and then every item's row. readFromFile skips the first line and builds one object from
 * each remaining line with a creator the caller gives.
 */
package com.valsavo.firealarmsystem.utils

import android.net.Uri

import com.valsavo.firealarmsystem.FireTabApp

import io.reactivex.Completable
import io.reactivex.Single

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

interface TSV {
    val header: String
    val row: String
    companion object {
        fun writeToFile(uri: Uri, content: List<TSV>): Completable {
            // An empty list completes at once without opening the uri, so the file gets no content
            // at all, not even a header.
            return if (content.isNullOrEmpty()) {
                Completable.complete()
            } else {
                Completable.create { emitter ->
                    try {
                        FireTabApp.context.contentResolver.openOutputStream(uri)?.use { stream ->
                            stream.write(content[0].header.toByteArray())

                            content.forEach { stream.write(it.row.toByteArray()) }
                        }
                        emitter.onComplete()
                    } catch (exc: Exception) {
                        emitter.onError(exc)
                    }
                }
            }
        }

        fun <T> readFromFile(uri: Uri, creator: (List<String>) -> T): Single<List<T>> {
            val returnList = mutableListOf<T>()
            return Single.create { emitter ->
                try {
                    val descriptor =
                        FireTabApp.context.contentResolver.openFileDescriptor(uri, "r")
                    val fileDescriptor = descriptor!!.fileDescriptor
                    val fileInputStream = FileInputStream(fileDescriptor)
                    val inputStreamReader = InputStreamReader(fileInputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    // This stays true until the first line has been read, and that line is dropped
                    // as the header. Example: a three-line file yields two items.
                    var headerPassed = true
                    bufferedReader.use { reader ->
                        var line = reader.readLine()
                        while (line != null) {
                            if (headerPassed) {
                                headerPassed = false
                            } else {
                                // Split keeps empty fields, so "a\t\tb" gives three strings, the
                                // middle one empty.
                                val row = line.split("\t")
                                returnList.add(creator(row))
                            }
                            line = reader.readLine()
                        }
                    }
                } catch (exc: Exception) {
                    emitter.onError(exc)
                }
                emitter.onSuccess(returnList.toList())
            }
        }
    }
}
