/*
 * Shared base for the PPK screen tests. Each test instance gets its own GatewayStub, which is
 * stopped after the test. connect must run first: it stores a stick for the stub, waits for the
 * PPK to come online, signs in the default admin, builds MainActivity and marks the PPK as current
 * in AfcEventBus. openPpk, openPpkOnTheDevicesTab and show all use the activity that connect
 * leaves behind, while waitFor, enter and visible provide the polling, dialog input and screen
 * lookup that the tests build on.
 */
package com.valsavo.firealarmsystem.ui.ppk

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.protocol.StateManager
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.devices.DevicesFragment
import com.valsavo.firealarmsystem.ui.rowViews
import com.valsavo.firealarmsystem.ui.devices.net.NetEventsFragment
import com.valsavo.firealarmsystem.ui.ppk.list.PpkListFragment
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
 * The app against the stand-in gateway, logged in as the default admin. A PPK's screens are opened
 * through the devices tab, or shown on their own in the activity's content view.
 */
abstract class PpkScreenTest {
    protected val stub: GatewayStub = GatewayStub.start(0)
    /**
     * The AlarmSystem taken from the Koin container, for subclasses to use.
     */
    protected val alarmSystem: AlarmSystem = Di.get()
    protected lateinit var activity: MainActivity
    /**
     * Row id of the stick that connect inserted, and 0 until connect runs.
     */
    protected var stick = 0

    @After
    fun tearDown() = stub.stop()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits in real time; the main looper's clock (the app's delays on the main thread) moves with it. */
    protected fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        // Each try drains the main looper, checks the condition, sleeps 100 ms and then advances
        // the looper clock by 100 ms. There are seconds × 10 tries, so the default of 30 gives
        // 300.
        repeat(seconds * 10) { idle(); if (condition()) return; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Types [text] into the edit of the dialog that shows next and confirms it. */
    protected fun enter(text: String) {
        // The dialog shows only after the app handles the tap, so this waits until the latest
        // dialog is a showing AlertDialog with an R.id.edit field.
        waitFor("the dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.findViewById<EditText>(R.id.edit) != null } == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    protected fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    protected fun connect(can: Int): Int {
        // The stick's address is the stub's local port, and its inserted row id becomes stick.
        stick = runBlocking(Dispatchers.IO) { StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt() }
        val complexId = AlarmSystem.complexId(stick, can)
        // The PPK at CAN address can has serial 1000 + can, so PPK 2 is 1002. Its unique id pairs
        // that serial with the complex id.
        waitFor("PPK $can online") { StateManager.afcEnabled(AlarmSystem.uniqueId(1000L + can, complexId)) }
        val dao = Database.roomDatabase.usersDao
        AccessRepository.getActiveUser() // starts AccessRepository, which adds the default admin
        waitFor("the default admin") { runBlocking(Dispatchers.IO) { dao.getUser("Admin") } != null }
        // The admin is signed in before the activity is built, so the activity starts with an
        // admin session already active.
        AccessRepository.login(runBlocking(Dispatchers.IO) { dao.getUser("Admin")!! })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // as DevicesPresenter.selectAFC
        AfcEventBus.afcId = complexId
        AfcEventBus.afcSerial = 1000L + can
        return complexId
    }

    /**
     * connect runs first because the fragment is built from the complex id and the stick row that
     * connect returns and sets.
     */
    protected fun openPpk(can: Int): PpkMainSettingsFragment =
        show(PpkMainSettingsFragment.newInstance(connect(can), stick))

    /** The fragment of type [F] that is on screen, if any. */
    protected inline fun <reified F : Fragment> visible(): F? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isVisible }

    /** PPK [can] opened as a user does: the devices tab, the gateway's row, its PPK list, the PPK's row. */
    protected fun openPpkOnTheDevicesTab(can: Int): PpkMainSettingsFragment {
        connect(can)
        // Tab 3 is the devices tab, the fourth of the admin's five.
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
        // Returns a fragment's list only once it has items, so polling on it also waits for the
        // data.
        fun list(f: Fragment?) = f?.view?.findViewById<RecyclerView>(R.id.list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        waitFor("the gateway's row") { list(visible<DevicesFragment>()) != null }
        // A long press on the gateway's row opens its events screen, whose goto_list leads to its
        // PPK list.
        rowViews(list(visible<DevicesFragment>())!!)[0].performLongClick()
        waitFor("the gateway's events") { visible<NetEventsFragment>() != null }
        visible<NetEventsFragment>()!!.requireView().findViewById<View>(R.id.goto_list).performClick()
        fun ppkRow() = list(visible<PpkListFragment>())?.let { rowViews(it) }
            ?.firstOrNull { it.findViewById<TextView>(R.id.tv_ppk_name)?.text?.toString() == "ППК $can" }
        waitFor("the PPK's row") { ppkRow() != null }
        ppkRow()!!.performLongClick()
        waitFor("the PPK screen") { visible<PpkMainSettingsFragment>() != null }
        return visible()!!
    }

    /**
     * Replaces the whole content view under the tag "f" and adds the change to the back stack, so
     * Back removes it. The idle lets the commit run before the fragment is returned.
     */
    protected fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, "f").addToBackStack(null).commit()
        idle()
        return fragment
    }
}
