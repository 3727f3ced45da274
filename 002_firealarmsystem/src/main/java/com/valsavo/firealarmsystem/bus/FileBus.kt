/*
 * Separate bus for file access. The request calls send a name with no uri, and accessFile sends
 * the name, the direction and the chosen uri.
 */
package com.valsavo.firealarmsystem.bus

import android.net.Uri
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

object FileBus {
    private val eventRelay: PublishRelay<FileEvent> = PublishRelay.create()

    val eventObservable: Observable<FileEvent> get() = eventRelay

    /**
     * save is true for saving and false for opening; a null uri marks a request rather than a
     * result.
     */
    data class FileEvent(
        val name: String,
        val save: Boolean,
        var uri: Uri? = null,
    )

    fun requestSaveFile(name: String) = eventRelay.accept(FileEvent(name, true))

    fun requestOpenFile(name: String) = eventRelay.accept(FileEvent(name, false))

    fun accessFile(name: String, save: Boolean, uri: Uri) = eventRelay.accept(FileEvent(name, save, uri))
}
