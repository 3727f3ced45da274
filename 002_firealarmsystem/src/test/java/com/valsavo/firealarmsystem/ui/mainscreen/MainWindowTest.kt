/*
 * Drives MainActivity under Robolectric against a gateway served by GatewayStub. It checks the
 * header and tabs an admin gets, the fire and fault indicators as gateway registers change, and
 * the settings dialogs for an admin and for a non-admin. Each test gets its own GatewayStub, which
 * is stopped after the test, and a stick whose address names the stub's port links the app to it.
 * The app updates the screen from other threads, so every check polls with waitFor, which runs the
 * main looper between tries.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.stub.GatewayStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main window as the launcher starts it, with a stick on the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class MainWindowTest {
    private val stub = GatewayStub.start(0)

    @After
    fun tearDown() = stub.stop()

    /**
     * Makes up to 300 tries, 100 ms apart, so it gives up after about 30 seconds. The main looper
     * is drained before each check so that updates posted to the UI have landed.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun ImageView.shows(drawable: Int) = shadowOf(this.drawable).createdFromResId == drawable

    /**
     * The loop has no limit and returns only once the user's row exists, because the default admin
     * is added after AccessRepository starts, not during the call. DAO calls run on
     * Dispatchers.IO, off the test's main thread.
     */
    private fun login(name: String) = runBlocking(Dispatchers.IO) {
        AccessRepository.hasActiveUser() // its start creates the default admin
        var user = Database.roomDatabase.usersDao.getUser(name)
        while (user == null) { Thread.sleep(100); user = Database.roomDatabase.usersDao.getUser(name) }
        AccessRepository.login(user)
    }

    @Test
    fun indicatorsFollowTheDigestsAndTheSettingsDialogOpensOnlyUnlocked() {
        login("Admin")
        // The stick is stored before the activity is built. Its address is the local host on the
        // port that stub reports.
        runBlocking(Dispatchers.IO) { StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")) }
        Settings.System.putInt(org.robolectric.RuntimeEnvironment.getApplication().contentResolver,
            Settings.System.SCREEN_BRIGHTNESS, 128)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val panel = activity.findViewById<android.view.View>(R.id.state_indications)
        waitFor("the user name") { activity.findViewById<TextView>(R.id.user).text == "Admin" }
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.main_tabs)
        // An admin gets five tabs. Index 3 in this list, the devices tab, is the one PpkScreenTest
        // selects.
        waitFor("the admin's tabs") { tabs.tabCount == 5 }
        assertEquals(listOf("События", "Пожар", "Архив", "Устройства", "Пользователи"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Each register write is followed by a wait, because the screen changes only after the app
        // has read the new value. After the first write the fault indicator must still show
        // oval_off.
        stub.setRegister(1, 26, true)
        waitFor("the fire indicator") { panel.findViewById<ImageView>(R.id.iv_state_fire).shows(R.drawable.oval_fire) }
        assertEquals(true, panel.findViewById<ImageView>(R.id.iv_state_fault).shows(R.drawable.oval_off))
        stub.setRegister(1, 25, true)
        waitFor("the fault indicator") { panel.findViewById<ImageView>(R.id.iv_state_fault).shows(R.drawable.oval_fault) }

        // While unlocked, the settings icon opens a dialog. A long press on its version text opens
        // a second one that holds request_logs, so the latest dialog must differ from the first.
        activity.findViewById<ImageView>(R.id.action_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = ShadowDialog.getLatestDialog()
        settings.findViewById<TextView>(R.id.tv_version).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(settings, ShadowDialog.getLatestDialog())
        assertEquals(true, ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.request_logs) != null)

        // a user who is not an admin is locked out of the tablet settings
        runBlocking(Dispatchers.IO) {
            // The operator is not an admin and has accessTimeMin 0. The password is stored as
            // cryptPassword's output.
            Database.roomDatabase.usersDao.insert(com.valsavo.firealarmsystem.data.room.entity.User(
                login = "operator", password = AccessRepository.cryptPassword("111111"), accessTimeMin = 0,
                isAdmin = false, isAutologin = false, isEditable = true))
        }
        // Signing in as the non-admin swaps the settings icon to ic_lock. A click then opens no
        // dialog, so the latest dialog stays the one recorded before the click.
        login("operator")
        waitFor("the lock icon") { activity.findViewById<ImageView>(R.id.action_settings).shows(R.drawable.ic_lock) }
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<ImageView>(R.id.action_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(before, ShadowDialog.getLatestDialog())
    }
}
