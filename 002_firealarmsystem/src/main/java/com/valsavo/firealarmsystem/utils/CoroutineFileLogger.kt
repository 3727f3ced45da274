/*
 * Appends text messages to a file in the background: log queues each non-blank message on an
 * unbounded channel, and one coroutine launched at construction drains it in order on the IO
 * dispatcher. The file is opened and closed for every message, and failures go to Timber instead
 * of the caller.
 */
package com.valsavo.firealarmsystem.utils

import java.io.File
import java.io.FileWriter
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

abstract class CoroutineFileLogger(scope: CoroutineScope, private val file: File) :
    CoroutineScope by scope {
    private val queue = Channel<String>(Channel.UNLIMITED)

    init {
        launch {
            queue.receiveAsFlow().flowOn(Dispatchers.IO).collect { message ->
                logFile(message)
            }
        }
    }

    /**
     * Empty and blank messages are dropped; trySend on an unlimited channel returns at once
     * without suspending.
     */
    fun log(message: String) {
        if (message.isNotEmpty() && !message.isBlank()) {
            queue.trySend(message)
        }
    }

    private suspend fun logFile(message: String) {
        return withContext(Dispatchers.IO) {
            try {
                // A null writer means the file could not be opened, so this message is skipped.
                getWriter(file)?.use {
                    it.append(message + "\n")
                    it.flush()
                }
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    private fun getWriter(file: File): FileWriter? {
        return try {
            FileWriter(file, true)
        } catch (e: Exception) {
            null
        }
    }
}
