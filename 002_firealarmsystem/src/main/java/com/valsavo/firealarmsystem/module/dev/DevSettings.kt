/*
 * Persists three developer toggles in a private shared-preferences file; each property reads and
 * writes its key directly, so nothing is cached and unset keys read as false.
 */
package com.valsavo.firealarmsystem.module.dev

import android.content.Context
import androidx.core.content.edit

class DevSettings(private val context: Context) {

    private val devPrefs = context.getSharedPreferences(DEV_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Setters apply in the background, yet a later get on this instance already sees the new
     * value.
     */
    var requestLogs: Boolean
        get() = devPrefs.getBoolean(REQUEST_LOGS, false)
        set(value) = devPrefs.edit { putBoolean(REQUEST_LOGS, value) }

    var errorLogs: Boolean
        get() = devPrefs.getBoolean(ERROR_LOGS, false)
        set(value) = devPrefs.edit { putBoolean(ERROR_LOGS, value) }

    var acraInit: Boolean
        get() = devPrefs.getBoolean(ACRA_INIT, false)
        set(value) = devPrefs.edit { putBoolean(ACRA_INIT, value) }

    companion object {
        private const val DEV_PREFERENCES = "dev_preferences"
        private const val REQUEST_LOGS = "request_logs"
        private const val ERROR_LOGS = "error_logs"
        private const val ACRA_INIT = "acra_init"
    }
}
