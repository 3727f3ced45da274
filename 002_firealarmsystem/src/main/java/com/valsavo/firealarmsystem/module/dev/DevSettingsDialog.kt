/*
 * Builds and shows a developer dialog as soon as it is constructed: switches mirror DevSettings,
 * and buttons ask FileBus to save a log file. A FileBus subscription then copies that log into the
 * returned document URI. The subscription starts before the dialog shows and is cleared on
 * dismissal, so an instance handles replies only while open.
 */
package com.valsavo.firealarmsystem.module.dev

import android.Manifest
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.databinding.DialogDevSettingsBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.component.inject
import timber.log.Timber
import java.io.File

class DevSettingsDialog(private val activity: AppCompatActivity) {

    private val view = DialogDevSettingsBinding.bind(View.inflate(activity, R.layout.dialog_dev_settings, null))
    private val devSettings: DevSettings by Di.inject()
    private val composite = CompositeDisposable()

    init {
        observeFileBus()
        setup()
        // Upload buttons are enabled only if the log file exists at construction time, and their
        // state is not refreshed while the dialog stays open.
        setupRequestLogsSection(File(Environment.getExternalStorageDirectory(), REQUEST_LOG_FILE))
        setupErrorLogsSection(File(Environment.getExternalStorageDirectory(), ERROR_LOG_FILE))
        showDialog()
    }

    private fun setup() {
        view.requestLogs.apply {
            isChecked = devSettings.requestLogs
            setOnCheckedChangeListener { _, isChecked ->
                devSettings.requestLogs = isChecked
                // Any change, on or off, requests external storage read and write permissions.
                requestPermissions()
            }
        }
        view.errorLogs.apply {
            isChecked = devSettings.errorLogs
            setOnCheckedChangeListener { _, isChecked ->
                devSettings.errorLogs = isChecked
                requestPermissions()
            }
        }
        view.acraInit.apply {
            isChecked = devSettings.acraInit
            setOnCheckedChangeListener { _, isChecked ->
                devSettings.acraInit = isChecked
            }
        }
        // Throws an uncaught exception from the click handler to trigger a test crash.
        view.crash.setOnClickListener {
            throw RuntimeException("Test crash")
        }
    }

    private fun setupRequestLogsSection(file: File) {
        view.uploadRequestLogs.isEnabled = file.exists()
        view.uploadRequestLogs.setOnClickListener {
            // This only asks for a save location; the copy itself happens when FileBus replies, in
            // observeFileBus.
            FileBus.requestSaveFile(REQUEST_LOG_FILE)
        }
    }

    private fun setupErrorLogsSection(file: File) {
        view.uploadErrorLogs.isEnabled = file.exists()
        view.uploadErrorLogs.setOnClickListener {
            FileBus.requestSaveFile(ERROR_LOG_FILE)
        }
    }

    /**
     * Copies the named log from the external storage root into the URI that the reply carries; a
     * reply without a URI is dropped, and bus errors are logged as warnings.
     */
    private fun observeFileBus() {
        FileBus.eventObservable
            .filter {
                it.name == REQUEST_LOG_FILE || it.name == ERROR_LOG_FILE && it.uri != null && it.save
            }
            .subscribeBy(
                onNext = {
                    val uri = it.uri ?: return@subscribeBy
                    val file = File(Environment.getExternalStorageDirectory(), it.name)
                    copy(file, uri)
                },
                onError = { Timber.w(it) }
            )
            .addTo(composite)
    }

    private fun showDialog() {
        AlertDialog.Builder(activity)
            .apply {
                setView(view.root)
                setCancelable(true)
                setOnDismissListener {
                    composite.clear()
                }
                create().show()
            }
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            0
        )
    }

    private fun copy(file: File, uri: Uri) {
        // Returns silently when the resolver gives no stream; use closes both streams even if
        // copyTo throws.
        val stream = FireTabApp.context.contentResolver.openOutputStream(uri) ?: return
        stream.use { output ->
            file.inputStream().use { it.copyTo(output) }
        }
    }
}

/**
 * Each name is both the file name under the external storage root and the FileBus request key, so
 * replies are matched by it.
 */
private const val REQUEST_LOG_FILE = "request_log.txt"
private const val ERROR_LOG_FILE = "error_log.txt"
