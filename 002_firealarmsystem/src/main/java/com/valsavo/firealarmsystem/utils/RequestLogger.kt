package com.valsavo.firealarmsystem.utils

import android.os.Environment
import java.io.File

/**
 * The requests sent to the gateways, one line each, in request_log.txt beside error_log.txt.
 */
object RequestLogger : CoroutineFileLogger(
    applicationScope,
    File(Environment.getExternalStorageDirectory(), "request_log.txt")
)
