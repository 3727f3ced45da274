/*
 * Appends full exception stack traces to error_log.txt in external storage through the shared
 * application scope.
 */
package com.valsavo.firealarmsystem.utils

import android.os.Environment
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

object ErrorLogger : CoroutineFileLogger(
    applicationScope,
    File(Environment.getExternalStorageDirectory(), "error_log.txt")
) {
    /**
     * Renders the trace to a string and queues it via the inherited text log.
     */
    fun log(exception: Throwable) {
        val stringWriter = StringWriter()
        val writer = PrintWriter(stringWriter)
        exception.printStackTrace(writer)
        this.log(stringWriter.toString())
    }
}
