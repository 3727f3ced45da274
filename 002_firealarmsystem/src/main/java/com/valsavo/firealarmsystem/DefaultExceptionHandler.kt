package com.valsavo.firealarmsystem

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import timber.log.Timber

/**
 * Handler for Default exceptions
 *
 * @param[context] context used to build the restart intent
 * */
class DefaultExceptionHandler  (private val context: Context) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread?, e: Throwable?) {

        // A null throwable is tolerated: nothing is logged, and a null CRASH extra is still
        // passed.
        e?.let { Timber.w(e) }

        val crashApp = FireTabApp.context.applicationContext

        // Schedule a restart of the main screen, passing the crash along, then kill the process
        val restartIntent = Intent(context, MainActivity::class.java)
            .putExtra(CRASH, e)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_ONE_SHOT lets the intent fire once.
        val intent = PendingIntent.getActivity(
            crashApp, 0,
            restartIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = crashApp.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The restart alarm must be registered before System.exit, since exiting ends the process;
        // the 100 ms delay lets the process die before the activity is launched in a fresh one.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent)
        // Exit code 2 marks an abnormal termination; the scheduled PendingIntent still fires
        // because AlarmManager holds it outside this process.
        System.exit(2)
    }

    companion object {
        const val CRASH = "crash"
    }
}
