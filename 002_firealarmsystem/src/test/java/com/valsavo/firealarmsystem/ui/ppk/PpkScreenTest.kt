package com.valsavo.firealarmsystem.ui.ppk

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.ppk.main.PpkMainSettingsFragment
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.stub.GatewayStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app against the stand-in gateway, logged in as the default admin. The PPK screens are shown
 * with the fragment transaction DevicesPresenter/DevicesFragment use (the router is another issue),
 * in the activity's content view.
 */
abstract class PpkScreenTest {
    protected val stub: GatewayStub = GatewayStub.start(0)
    protected val alarmSystem: AlarmSystem = Di.get()
    protected lateinit var activity: MainActivity
    protected var stick = 0

    @After
    fun tearDown() = stub.stop()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits in real time; the main looper's clock (the app's delays on the main thread) moves with it. */
    protected fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        repeat(seconds * 10) { idle(); if (condition()) return; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Types [text] into the edit of the dialog that shows next and confirms it. */
    protected fun enter(text: String) {
        waitFor("the dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.findViewById<EditText>(R.id.edit) != null } == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    protected fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    protected fun connect(can: Int): Int {
        stick = runBlocking(Dispatchers.IO) { StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt() }
        val complexId = AlarmSystem.complexId(stick, can)
        waitFor("PPK $can online") { StateManager.afcEnabled(AlarmSystem.uniqueId(1000L + can, complexId)) }
        val dao = Database.roomDatabase.usersDao
        AccessRepository.getActiveUser() // starts AccessRepository, which adds the default admin
        waitFor("the default admin") { runBlocking(Dispatchers.IO) { dao.getUser("Admin") } != null }
        AccessRepository.login(runBlocking(Dispatchers.IO) { dao.getUser("Admin")!! })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // as DevicesPresenter.selectAFC
        AfcEventBus.afcId = complexId
        AfcEventBus.afcSerial = 1000L + can
        return complexId
    }

    protected fun openPpk(can: Int): PpkMainSettingsFragment =
        show(PpkMainSettingsFragment.newInstance(connect(can), stick))

    protected fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, "f").addToBackStack(null).commit()
        idle()
        return fragment
    }
}
