/*
 * Drives the access features through the screens of the running app. A base class launches
 * MainActivity, and helpers run the main looper, open the login screen the main window asked for,
 * fill dialogs and read the users list. Each subclass is one test: signing in and out with tabs
 * per role, password change, a single autologin user, autologin at start, logout after the access
 * time, and gateway credentials typed on the auth screen. Every check polls through waitFor,
 * because database and network work ends on other threads and reaches the screen only when the
 * main looper runs.
 */
package com.valsavo.firealarmsystem.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.login.LoginActivity
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.firealarmsystem.ui.mpi.auth.MpiAuthActivity
import com.valsavo.firealarmsystem.ui.users.UsersAdapter
import com.valsavo.firealarmsystem.ui.users.UsersFragment
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.stub.GatewayStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/** Access jobs through the launched MainActivity of the real FireTabApp (one test per JVM). */
@Config(qualifiers = "h2000dp")
abstract class AccessTest {
    /**
     * Both fields are set when the test instance is built, so MainActivity is already launched
     * before a test body runs. AutologinAtStartTest therefore builds its instance only after
     * inserting its user.
     */
    val dao = Database.roomDatabase.usersDao
    val main: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Up to 300 rounds. Each round runs 50 ms of looper time, checks the condition, then sleeps
     * 100 ms of real time so other threads can finish; that is about 30 seconds of sleep in all. A
     * timeout throws with the awaited thing named.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Reads on the IO dispatcher and blocks until the row, or null, comes back.
     */
    fun user(login: String) = runBlocking(Dispatchers.IO) { dao.getUser(login) }

    fun started(cls: Class<out Activity>): Intent {
        var intent: Intent? = null
        waitFor(cls.simpleName) {
            // Drains main's queue of started activities until an intent for cls turns up. Intents
            // for other activities taken on the way are dropped, and the sequence ends when the
            // queue is empty.
            intent = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        return intent!!
    }

    fun field(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** Signs in on the LoginActivity the main window started; returns it to check errors/finish. */
    fun logIn(login: String, password: String, screen: Activity? = null): Activity {
        // The default admin is created in the background, so signing in waits until that row
        // exists.
        waitFor("the default admin") { user("Admin") != null }
        // Without a screen, a LoginActivity is built from the intent the main window started.
        // Passing the earlier screen retries on it after a failed sign-in.
        val a = screen ?: Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        field(a, R.id.login, login)
        field(a, R.id.password, password)
        a.findViewById<View>(R.id.sign_in).performClick()
        return a
    }

    fun shownUser() = main.findViewById<TextView>(R.id.user).text.toString()

    fun tabs() = main.findViewById<TabLayout>(R.id.main_tabs).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    fun userMenu(item: Int) {
        main.openUserPopup(main.findViewById(R.id.user))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    /** Fills the open dialog (is_admin: "y"/"n") and presses OK; [close] waits for it to go. */
    fun dialog(fill: Map<Int, String>, close: Boolean = true): AlertDialog {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // is_admin is the only switch; every other id is filled as a text field.
        fill.forEach { (id, text) -> if (id == R.id.is_admin) d.findViewById<SwitchCompat>(id)!!.isChecked = text == "y" else d.findViewById<EditText>(id)!!.setText(text) }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // With close set to false the dialog is left as it is, for input that must fail
        // validation.
        if (close) waitFor("the dialog to close") { !d.isShowing }
        return d
    }

    /** The users page, the last tab: it is shown first, as a user picks it. */
    fun usersTab(): View? {
        // If no tab has this title nothing is selected, and null comes back unless a UsersFragment
        // is already attached.
        tabs().indexOf("Пользователи").takeIf { it >= 0 }?.let { main.selectTab(it) }
        return main.supportFragmentManager.fragments.filterIsInstance<UsersFragment>().firstOrNull()?.view
    }

    fun rows(): Map<String, View> {
        // Only rows the RecyclerView has laid out are read, keyed by login. The 2000dp screen
        // height set on the class leaves room for all of them.
        val list = usersTab()?.findViewById<RecyclerView>(R.id.list) ?: return emptyMap()
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.login).text.toString() }
    }

    /**
     * getValue throws if no row shows this login.
     */
    fun autologin(login: String) = rows().getValue(login).findViewById<SwitchCompat>(R.id.autologin)
}

@RunWith(RobolectricTestRunner::class)
class LoginUsersLogoutLockTest : AccessTest() {
    @Test
    fun adminAddsUsersAndAUserSeesNeitherUsersNorSettings() {
        // First a wrong password, then the same screen is reused with the right one.
        val login = logIn("Admin", "000000")
        waitFor("the password error") { login.findViewById<EditText>(R.id.password).error == "Пароль не верен" }
        logIn("Admin", "123456", login)
        // isFinishing shows that the login screen closed itself after a good sign-in.
        waitFor("the admin on the main window") { login.isFinishing && shownUser() == "Admin" }
        assertEquals("Пользователи", tabs().last())

        waitFor("the users list") { rows().containsKey("Admin") }
        usersTab()!!.findViewById<View>(R.id.add_user).performClick()
        // A login that already exists and a one-character password. The dialog is kept open and
        // both fields must show errors.
        val d = dialog(mapOf(R.id.user_login to "Admin", R.id.user_password to "1", R.id.user_access_time_min to "60", R.id.is_admin to "y"), false)
        fun error(id: Int) = d.findViewById<TextInputLayout>(id)!!.error
        waitFor("the errors") { error(R.id.user_login_layout) == "Пользователь с таким логином уже существует" && error(R.id.user_password_layout) != null }
        // The same open dialog, corrected by changing only login and role. The kept password 1 is
        // then accepted, as the list check below shows.
        dialog(mapOf(R.id.user_login to "oper", R.id.is_admin to "n"))
        usersTab()!!.findViewById<View>(R.id.add_user).performClick()
        dialog(mapOf(R.id.user_login to "boss", R.id.user_password to "secret", R.id.user_access_time_min to "0", R.id.is_admin to "y"))
        // oper's row must show 1 in its password field, and boss must be listed.
        waitFor("the new users in the list") { rows()["oper"]?.findViewById<TextView>(R.id.password)?.text == "1" && "boss" in rows() }
        // The admin's own row has its edit icon hidden.
        assertEquals(View.INVISIBLE, rows().getValue("Admin").findViewById<View>(R.id.iv_edit).visibility)
        assertEquals(listOf(false, true), listOf(user("oper")!!.isAdmin, user("boss")!!.isAdmin))

        userMenu(R.id.logout)
        // "Вход" is what the user label shows when no one is signed in.
        waitFor("logged out") { shownUser() == "Вход" }
        logIn("oper", "1")
        // A non-admin gets no "Пользователи" tab.
        waitFor("the user on the main window") { shownUser() == "oper" && "Пользователи" !in tabs() }
        val settings = main.findViewById<ImageView>(R.id.action_settings)
        // For a non-admin the settings icon shows the lock, and a click opens no dialog: the
        // latest dialog is still the one from before.
        assertEquals(R.drawable.ic_lock, shadowOf(settings.drawable).createdFromResId)
        val before = ShadowDialog.getLatestDialog()
        settings.performClick()
        assertEquals(before, ShadowDialog.getLatestDialog())
    }
}

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : AccessTest() {
    @Test
    fun theNewPasswordSignsIn() {
        logIn("Admin", "123456")
        waitFor("the admin") { shownUser() == "Admin" }
        userMenu(R.id.change_password)
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog(mapOf(R.id.old_password to "123456", R.id.new_password to "654321", R.id.new_password_repeat to "654321"))
        // The stored value must equal cryptPassword of the new password, not the plain text.
        waitFor("the new password stored") { user("Admin")!!.password == AccessRepository.cryptPassword("654321") }
        userMenu(R.id.logout)
        val login = logIn("Admin", "654321")
        waitFor("signed in with the new password") { login.isFinishing && shownUser() == "Admin" }
    }
}

@RunWith(RobolectricTestRunner::class)
class AutologinSwitchTest : AccessTest() {
    @Test
    fun autologinStaysWithOneUser() {
        // Two non-admin users with empty passwords, put straight into the table before anyone
        // signs in.
        runBlocking(Dispatchers.IO) { listOf("one", "two").forEach { dao.insert(User(login = it, password = "", accessTimeMin = 0, isAdmin = false, isAutologin = false, isEditable = true)) } }
        logIn("Admin", "123456")
        waitFor("both users listed") { rows().keys.containsAll(listOf("one", "two")) }
        autologin("one").performClick()
        // the list on screen has it too: a list skipped on the way would leave one's switch as clicked
        waitFor("one with autologin, in the list shown") {
            user("one")!!.isAutologin && (usersTab()!!.findViewById<RecyclerView>(R.id.list).adapter as UsersAdapter).currentList.any { it.login == "one" && it.isAutologin }
        }
        autologin("two").performClick()
        // Turning autologin on for two turns it off for one, both in the table and on the switch
        // shown.
        waitFor("autologin moved to two") { user("two")!!.isAutologin && !autologin("one").isChecked }
        assertFalse(user("one")!!.isAutologin)
        // Renaming two through the edit dialog keeps its autologin: the row now listed as three
        // has the switch on.
        rows().getValue("two").findViewById<View>(R.id.iv_edit).performClick()
        dialog(mapOf(R.id.user_login to "three"))
        waitFor("two renamed, autologin kept") { autologin("three").isChecked && "two" !in rows() }
    }
}

@RunWith(RobolectricTestRunner::class)
class AutologinAtStartTest {
    @Test
    fun theAutologinUserIsActiveWithoutTheLoginScreen() {
        // The user is in the table before any AccessTest instance exists, so it is already there
        // when MainActivity launches.
        runBlocking(Dispatchers.IO) {
            Database.roomDatabase.usersDao.insert(User(login = "desk", password = "", accessTimeMin = 1, isAdmin = false, isAutologin = true, isEditable = true))
        }
        // The anonymous subclass is built only here, which launches MainActivity after the insert.
        object : AccessTest() {}.run {
            waitFor("the autologin user") { shownUser() == "desk" }
            // The main window asks for the login screen when its bind comes before the autologin
            // (timing); such a screen closes by itself.
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // A login screen opened while the autologin user is active must finish on its own.
            waitFor("the login screen to close") { login.isFinishing }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class AutoLogoutTest : AccessTest() {
    @Test
    fun aUserIsLoggedOutAfterItsAccessTime() {
        runBlocking(Dispatchers.IO) { dao.insert(User(login = "shift", password = "", accessTimeMin = 1, isAdmin = false, isAutologin = false, isEditable = true)) }
        // Signs in directly through AccessRepository, without the login screen.
        AccessRepository.login(user("shift")!!)
        waitFor("the user") { shownUser() == "shift" }
        // After 1.5 seconds the user is still shown, well inside the one-minute access time.
        Thread.sleep(1500)
        assertEquals("shift", shownUser())
        // Stands in for the minute passing: the login time is kept in the app's preferences.
        FireTabApp.context.getSharedPreferences("access_preferences", 0).edit()
            .putLong("active_user_login_time", System.currentTimeMillis() - 61_000).commit()
        // A login time 61 seconds in the past is just over the one-minute access time.
        waitFor("the logout") { shownUser() == "Вход" }
        // After the logout the main window starts the login screen again.
        started(LoginActivity::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class GatewayLoginTest : AccessTest() {
    @Test
    fun credentialsEnteredOnTheAuthScreenLetTheLinkRead() {
        val stub = GatewayStub.start(0)
        try {
            // The gateway now requires these credentials, which sends the main window to the auth
            // screen for the stick stored next.
            stub.setCredentials("user", "secret")
            // insert returns the new row id, which the auth screen's intent must carry as
            // can_eth_id.
            val id = runBlocking(Dispatchers.IO) { StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt() }
            val intent = started(MpiAuthActivity::class.java)
            assertEquals(id, intent.getIntExtra("can_eth_id", -1))
            val auth = Robolectric.buildActivity(MpiAuthActivity::class.java, intent).setup().get()
            waitFor("the gateway address") { auth.findViewById<TextView>(R.id.ip).text == "127.0.0.1:${stub.port()}" }
            field(auth, R.id.username, "user")
            field(auth, R.id.password, "secret")
            auth.findViewById<View>(R.id.save).performClick()
            // Save stores the credentials and closes the screen.
            waitFor("the screen to close") { auth.isFinishing }
            val alarmSystem: AlarmSystem = com.valsavo.firealarmsystem.Di.get()
            waitFor("the link") { alarmSystem.isConnected(id) }
            // The link reads with the saved credentials: the config's inf.serialNo register
            // returns 1001.
            assertEquals(1001, runBlocking(Dispatchers.IO) { alarmSystem.read<Int>(id, 1, alarmSystem.requireConfig(id).inf.serialNo) })
        } finally {
            // The gateway is stopped even when a wait or an assertion fails.
            stub.stop()
        }
    }
}
