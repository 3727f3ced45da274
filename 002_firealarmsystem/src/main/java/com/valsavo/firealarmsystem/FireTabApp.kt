/*
 * Runs once per process when Android creates the application, and the order matters: the crash
 * handler is installed before anything else can throw, and Di.init runs before the Di.get lookups
 * that follow. Gateway links, digest processing and both work-day managers start synchronously.
 * The two archive jobs run as coroutines on applicationScope, so onCreate returns without waiting
 * for them. The companion shares the context and two handlers app-wide.
 */
package com.valsavo.firealarmsystem

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.valsavo.firealarmsystem.module.archive.ArchiveTimeoutCacheInteractor
import com.valsavo.firealarmsystem.module.archive.ArmEventInteractor
import com.valsavo.firealarmsystem.module.fire.FireRepository
import com.valsavo.firealarmsystem.protocol.AFCManager
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.utils.applicationScope
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * The Application: sets the crash handler, starts Di and then what nothing else starts: the
 * gateway links, the digest and alert processing, and the archive writers.
 */
class FireTabApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler(this))
        Di.init(this)
        Di.get<AlarmSystem>().connect()
        Di.get<FireRepository>().start(applicationScope)
        StateManager.startWorkDay()
        AFCManager.startWorkDay()
        // These jobs are launched but not awaited, so they run concurrently with each other and
        // with everything that starts after onCreate.
        applicationScope.launch { Di.get<ArchiveTimeoutCacheInteractor>().pushTimeoutCache() }
        applicationScope.launch { Di.get<ArmEventInteractor>().createArmEvents() }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
            private set

        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * The background thread is created and started only on first access, and nothing here ever
         * quits it.
         */
        val backgroundHandler: Handler by lazy {
            Handler(HandlerThread("background").apply { start() }.looper)
        }
    }
}
