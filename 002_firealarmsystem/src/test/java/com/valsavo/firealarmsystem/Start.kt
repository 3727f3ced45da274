/*
 * Starts a GatewayStub with port 0 and stores a stick at the port it reports back. Then it signs
 * in the admin the app creates, launches MainActivity, and prints the tab titles, the state
 * indicator icons and the user label. Nothing is asserted; the printed lines are the result.
 */
package com.valsavo.firealarmsystem

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.stub.GatewayStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: Robolectric creates FireTabApp and launches MainActivity, the
 * stand-in gateway runs on loopback with a stick pointing at it, the default admin is logged in,
 * and what the main window shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun launch() {
        val stub = GatewayStub.start(0)
        runBlocking(Dispatchers.IO) {
            // The stick's ip holds host and port together, as host:port.
            StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "Склад", "Корпус 1"))
            AccessRepository.hasActiveUser() // its start creates the default admin
            var admin = Database.roomDatabase.usersDao.getUser("Admin")
            // The default admin appears from background work, so this polls every 100 ms until the
            // row exists, with no time limit.
            while (admin == null) { Thread.sleep(100); admin = Database.roomDatabase.usersDao.getUser("Admin") }
            AccessRepository.login(admin)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's queued work a hundred times with 100 ms real pauses, about ten
        // seconds in all. This gives work started on other threads time to post its results to the
        // screen.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val tabs = activity.findViewById<TabLayout>(R.id.main_tabs)
        println("tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text.toString() })
        val names = activity.resources
        val panel = activity.findViewById<View>(R.id.state_indications)
        println("indicators: " + listOf(R.id.iv_state_norm, R.id.iv_state_fire, R.id.iv_state_fault, R.id.iv_autoff,
            R.id.iv_off, R.id.iv_reserve_power, R.id.iv_sound).joinToString { id ->
            val shown = shadowOf(panel.findViewById<ImageView>(id).drawable).createdFromResId
            names.getResourceEntryName(id) + "=" + (if (shown == 0) "-" else names.getResourceEntryName(shown))
        })
        println("user: " + activity.findViewById<TextView>(R.id.user).text)
        stub.stop()
    }
}
