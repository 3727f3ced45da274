/*
 * Acts as the document picker for screens that ask FileBus for a file.
 */
package com.valsavo.firealarmsystem.ui

import android.net.Uri
import com.valsavo.firealarmsystem.bus.FileBus

/**
 * The document picker's side: takes the next file request that [click] makes, waits for it with
 * [waitFor] and answers it with [uri].
 */
fun answerFileRequest(uri: Uri, waitFor: (String, () -> Boolean) -> Unit, click: () -> Unit) {
    var request: FileBus.FileEvent? = null
    // Subscribed before click() runs, so a request made during the click is not missed. Only
    // events without a uri count as requests.
    val d = FileBus.eventObservable.filter { it.uri == null }.subscribe { request = it }
    click()
    waitFor("the file request") { request != null }
    d.dispose()
    FileBus.accessFile(request!!.name, request!!.save, uri)
}
