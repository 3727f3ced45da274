/*
 * Base activity that links a presenter to a view id that survives recreation. It also keeps the
 * window fullscreen, asks for permission for connected USB devices, and installs a bundled APK
 * when the package in UPDATE_PACKAGE is absent. onCreate takes the id from saved state or makes a
 * new one, then calls attachPresenter, which subclasses pair with restorePresenter to look up
 * PresentersStorage by that id. onSaveInstanceState stores the presenter under the id and sets
 * isRotated. onDestroy drops the presenter only when no save has happened since the last restore,
 * or when the activity is finishing.
 */
package com.valsavo.firealarmsystem.ui

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

abstract class BaseActivity : AppCompatActivity(), IView{

    private companion object {
        private const val VIEW_ID_KEY = "view_id_key"
        private const val UPDATE_PACKAGE = "com.valsavo.fireupdate"
        private const val INSTALLED = "installed"
        @Deprecated("Deprecated")
        const val ACTION_USB_PERMISSION = "com.valsavo.firetab.ACTION_USB_PERMISSION"
    }

    /**
     * Key into PresentersStorage; it is set in onCreate before attachPresenter, so the later
     * non-null assertions hold.
     */
    private var viewId: String? = null
    /**
     * True from onSaveInstanceState until the next onRestoreInstanceState; onDestroy reads it to
     * decide whether the presenter is kept.
     */
    private var isRotated: Boolean = false

    abstract fun getPresenter(): IPresenter<out IView>

    abstract fun attachPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reusing the saved id lets a recreated activity find the presenter stored under it;
        // without saved state a fresh UUID is used.
        viewId = savedInstanceState?.getString(VIEW_ID_KEY) ?: generateViewId()
        attachPresenter()

        window.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->

            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                hideNavigation()
            }
        }
        checkUpdateInstalled()
        // периодически запрашиваем разрешение для всех подключённых USB-устройств
        lifecycleScope.launch {
            // The loop runs in lifecycleScope, so it is cancelled at delay once the activity's
            // lifecycle is destroyed.
            val usbManager = getSystemService(USB_SERVICE) as UsbManager
            val mPermissionIntent =
                PendingIntent.getBroadcast(this@BaseActivity, 0, Intent(
                    ACTION_USB_PERMISSION
                ), PendingIntent.FLAG_IMMUTABLE)
            while (true) {
                for (device in usbManager.deviceList)
                    if (!usbManager.hasPermission(device.value))
                        usbManager.requestPermission(device.value, mPermissionIntent)
                delay(5000)
            }
        }
    }

    private fun checkUpdateInstalled() {
        // getPackageInfo throws when the package is not installed; the empty catch leaves p null,
        // and that starts the install.
        var p: PackageInfo? = null
        try {
            p = packageManager.getPackageInfo(UPDATE_PACKAGE, 0)
        } catch (e: Exception) {
        }

        if (p == null)
            startInstallUpdater()
    }

    private fun startInstallUpdater() {
        try {
            val installer = packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL
            )
            // The session is created, written and then committed, in that order; the -1 length
            // means the size is not known in advance.
            val sessionId = installer.createSession(params)
            val session = installer.openSession(sessionId)

            val buffer = ByteArray(16384)
            var length: Int
            session.openWrite("updater", 0, -1).use { out ->
                assets.open("updater.apk").use { inputStream ->
                    length = inputStream.read(buffer)
                    // read returns -1 at end of stream, so the asset is copied in chunks of at
                    // most 16384 bytes.
                    while (length >= 0) {
                        out.write(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }
                }
            }

            // The intent targets an activity in the package being installed and flags it with
            // INSTALLED set to true.
            val launchIntent = Intent().apply {
                component = ComponentName(UPDATE_PACKAGE, "com.valsavo.fireupdate.MainActivity")
                putExtra(INSTALLED, true)
            }

            // The installer reports the session status through this sender, so the result arrives
            // by starting that activity.
            session.commit(
                PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                ).intentSender
            )
        } catch (ex: Exception) {
            // A failure is only printed, and onCreate carries on.
            ex.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returning, for example after a dialog closes, reapplies the hidden-navigation
        // state.
        if (hasFocus) hideNavigation()
    }

    private fun hideNavigation() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Assigning the flags replaces any earlier visibility bits rather than adding to them.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }


    /**
     * Only valid after onCreate has set viewId; subclasses call it from attachPresenter.
     */
    protected fun restorePresenter() = PresentersStorage.getPresenter(viewId!!)

    override fun getContext(): Context = this

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isRotated = false
        // viewId is normally already set in onCreate, so the saved value only fills a null.
        viewId = viewId ?: savedInstanceState.getString(VIEW_ID_KEY)
        getPresenter().restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks a pending recreation so that the following onDestroy keeps the presenter.
        isRotated = true
        outState.putString(VIEW_ID_KEY, viewId)
        getPresenter().saveState(outState)
        // Stores the presenter under viewId so that the recreated activity can restore it.
        getPresenter().savePresenter(viewId!!)
    }

    override fun onDestroy() {
        // A finishing destroy, or one with no pending save, removes the presenter from storage and
        // destroys it.
        if (!isRotated || isFinishing) {
            getPresenter().removePresenter(viewId!!)
            getPresenter().destroyPresenter()
        }
        super.onDestroy()
    }

    override fun generateViewId(): String = UUID.randomUUID().toString()


}
