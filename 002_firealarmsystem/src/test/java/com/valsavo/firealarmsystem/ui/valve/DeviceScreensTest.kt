/*
 * These Robolectric tests open one device screen of panel CAN 1 (a valve, a fire input or a SOUE
 * input) against a GatewayStub. Each test drives the screen's switches, dialogs and lists, then
 * checks both the text the screen shows and the registers it writes back. DeviceScreenTest.open
 * prepares the database, launches MainActivity, waits for AlarmSystem to connect and then commits
 * the fragment. The helpers text, click, enter, pick and reg act on that fragment's root view, on
 * the latest dialog or on the server's registers. Every check polls with waitFor because results
 * can arrive after the action that caused them returns.
 */
package com.valsavo.firealarmsystem.ui.valve

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Event
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.module.input.InputConstants
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.inputs.fire.FireInputFragment
import com.valsavo.firealarmsystem.ui.inputs.soue.SoueInputFragment
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.stub.GatewayStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A device screen as the PPK screen's rows open it: the launched app, a stick on the stand-in
 * gateway, and the fragment shown with DevicesPresenter's transaction (replace, tag "f") for
 * panel CAN 1 (serial 1001), AfcEventBus pointing at that panel as DevicesPresenter sets it.
 */
abstract class DeviceScreenTest {
    protected val stub: GatewayStub = GatewayStub.start(0)
    /**
     * This is the row id from StickRepository.insert, set in open. The same number is the
     * connection id for AlarmSystem and the canEthId handed to the screen factory.
     */
    protected var stickId = 0
    /**
     * Root is set only at the end of open, so calling text or click before open throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var root: View

    /**
     * Stopping cancels the digest task, shuts down the scheduler and stops the server with a 1 s
     * timeout, so no socket or thread outlives the test.
     */
    @After
    fun tearDown() = stub.stop()

    /**
     * The wait polls up to 300 rounds 100 ms apart, about 30 s in all. Each round first runs the
     * pending main-looper work, so UI updates posted by the app are in place before the condition
     * is checked. When time runs out it throws AssertionError naming what was awaited.
     */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The screen factory gets stickId and CAN address 1 and must return a new fragment. The
     * database setup runs on Dispatchers.IO inside runBlocking, so it is complete before the
     * activity is built.
     */
    protected fun open(screen: (canEthId: Int, can: Int) -> Fragment) {
        runBlocking(Dispatchers.IO) {
            AccessRepository.hasActiveUser() // its start creates the default admin
            var user = Database.roomDatabase.usersDao.getUser("Admin")
            // The Admin row may appear only after hasActiveUser returns, so this loop polls every
            // 100 ms, with no cap, until getUser finds it.
            while (user == null) { Thread.sleep(100); user = Database.roomDatabase.usersDao.getUser("Admin") }
            AccessRepository.login(user)
            // The address is loopback plus the bound port. Insert returns a Long row id, which is
            // narrowed to Int for the id-based APIs.
            stickId = StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt()
            // This is an inactive event with empty names in slot 4 of this stick.
            // SoueInputScreenTest reads it back with getEvent(stickId, 4) after naming event 5.
            Database.roomDatabase.eventDao.insert(listOf(Event(canEthId = stickId, slot = 4, name1 = "", name2 = "", active = false)))
        }
        val activity: AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val alarmSystem: AlarmSystem = Di.get()
        // The fragment is committed only once AlarmSystem reports the stick connected, so the
        // screen starts with the link already up.
        waitFor("connection") { alarmSystem.isConnected(stickId) }
        // The panel is set before the fragment exists, so the screen sees it from creation. The
        // afcId combines stickId and CAN 1 through AlarmSystem.complexId.
        AfcEventBus.afcSerial = 1001
        AfcEventBus.afcId = AlarmSystem.complexId(stickId, 1)
        // CommitNow performs the replace synchronously, which is what lets findFragmentByTag on
        // the next line find the fragment.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen(stickId, 1), "f").commitNow()
        root = activity.supportFragmentManager.findFragmentByTag("f")!!.requireView()
    }

    /**
     * The text comes back as a plain String. An id absent from the screen fails with a
     * NullPointerException.
     */
    protected fun text(id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * PerformClick runs the listener at once. Idling afterwards runs whatever the listener posted,
     * such as showing a dialog, so enter and pick can find it.
     */
    protected fun click(id: Int) {
        root.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [value] into the latest number/text dialog and confirms it. */
    protected fun enter(value: String) {
        // The dialog used is the last one shown, so enter must follow the click that opened it. If
        // that dialog has no R.id.edit field, nothing is typed but the positive button is still
        // pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit)?.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The index is the 0-based list position, passed as both the position and the id with no item
     * view.
     */
    protected fun pick(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This reads panel 1 straight from the server, bypassing the app. Whole numbers come back as
     * Int or Long, numbers written with a point or exponent as Double, true/false as Boolean, and
     * an absent register as null. That is why the checks cast to Number or compare with true.
     */
    protected fun reg(reg: Int): Any? = stub.register(1, reg)

    /**
     * Expected texts are formatted with the screen's own context, so they follow the same locale
     * as the views.
     */
    protected fun string(id: Int, vararg args: Any) = root.context.getString(id, *args)
}

@RunWith(RobolectricTestRunner::class)
class ValveScreenTest : DeviceScreenTest() {
    @Test
    fun valveShowsDigestStateAndSettingsAndWritesThem() {
        // All three registers are set before open, so the screen's first reads already see them.
        stub.setRegister(1, 30, 3) // inf.valves[0].status: open
        stub.setRegister(1, 2088, 12) // cfg.valves[0].on.time
        stub.setRegister(1, 3362, "Насос") // cfg.valves[0].name
        open { id, can -> ValveFragment.newInstance(id, can, 0) }
        waitFor("the state") { text(R.id.tv_fault) == string(R.string.valve_open) }
        waitFor("the settings") { text(R.id.tv_time_on) == string(R.string.sec_format, 12) && text(R.id.tv_name) == "Насос" }
        // The progress view reaching GONE marks the end of loading, so the clicks below act on a
        // filled-in screen.
        waitFor("the spinner to hide") { root.findViewById<View>(R.id.load_progress).visibility == View.GONE }

        click(R.id.switch_manual)
        waitFor("manual on") { reg(3844) == true }
        click(R.id.switch_ev_no_fire)
        // The register must be exactly 4, meaning only bit 2 is set (2^2 = 4).
        waitFor("activation bit 2") { (reg(2101) as Number).toInt() == 4 }
        click(R.id.tv_time_off) // 1..99 s
        enter("500")
        // 500 is above the 1..99 range, so the screen stores the upper bound 99 rather than
        // rejecting the entry. The next entry, 42, is in range and is stored as typed.
        waitFor("the clamped off time") { (reg(2094) as Number).toInt() == 99 }
        click(R.id.tv_time_off)
        enter("42")
        waitFor("the off time") { (reg(2094) as Number).toInt() == 42 }
        click(R.id.tv_reset_fault)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reset asks for confirmation, and only pressing the positive button writes true to
        // register 3854.
        waitFor("the fault reset") { reg(3854) == true }
        click(R.id.tv_name)
        enter("Задвижка")
        // The name must reach both the register and the label, which shows the label is refreshed
        // after the write.
        waitFor("the new name") { reg(3362) == "Задвижка" && text(R.id.tv_name) == "Задвижка" }

        // This register is changed while the screen is open, so the label has to change from the
        // open state to the error text without any user action.
        stub.setRegister(1, 30, 15) // error 10, the last but one of the list
        waitFor("the error") { text(R.id.tv_fault) == string(R.string.valve_fault_kzl1) }
    }
}

@RunWith(RobolectricTestRunner::class)
class FireInputScreenTest : DeviceScreenTest() {
    @Test
    fun fireInputShowsItsStatusAndWritesResistanceAndAction() {
        stub.setRegister(1, 12, 1) // inf.fireIn[0].status; the action cfg.fireIn[0].mode stays 0
        open { id, can -> FireInputFragment.newInstance(id, can, 0) }
        // Status 1 is expected to show InputConstants.fireStates[1].
        waitFor("the state") { text(R.id.tv_state) == string(InputConstants.fireStates[1]) }

        click(R.id.tv_resistance_norm)
        enter("12.5")
        // The safe cast makes a missing or non-numeric register compare as null instead of
        // throwing, so waitFor keeps polling. 12.5 is exact in float, so the == comparison is
        // reliable.
        waitFor("the normal resistance") { (reg(2055) as? Number)?.toFloat() == 12.5f }
        click(R.id.tv_action)
        pick(2)
        // Picking list position 2 must store 2 and show state_f2, so the list position and the
        // stored value coincide.
        waitFor("the action") { (reg(2057) as Number).toInt() == 2 && text(R.id.tv_action) == string(R.string.state_f2) }
    }
}

@RunWith(RobolectricTestRunner::class)
class SoueInputScreenTest : DeviceScreenTest() {
    @Test
    fun soueInputSwitchesModesAndAsksForAnEmptyEventName() {
        open { id, can -> SoueInputFragment.newInstance(id, can, 0) }
        // With the bundled data, the alarm-on time is expected to show as 1 s.
        waitFor("the settings") { text(R.id.tv_alarm_on_time) == string(R.string.sec_format, 1) }

        click(R.id.switch_manual)
        // For a SOUE input the manual switch writes register 3842, where the valve screen writes
        // 3844.
        waitFor("manual on") { reg(3842) == true }
        click(R.id.tv_alarm_mode)
        pick(2)
        waitFor("the alarm mode") { (reg(2065) as Number).toInt() == 2 }
        click(R.id.tv_alarm_on_time)
        enter("5")
        waitFor("the alarm on time") { (reg(2066) as? Number)?.toFloat() == 5f }

        click(R.id.tv_event)
        enter("5") // cfg.evtList.name[4] is empty on the stand-in
        waitFor("the event") { (reg(3299) as Number).toInt() == 5 }
        // Because event 5 has no name, the screen opens a second dialog asking for one. Its text
        // is compared with choose_event_name formatted with 5.
        waitFor("the name dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_text)?.text == string(R.string.choose_event_name, 5) }
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.dialog_edit)!!.setText("Пожар")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the stored name") {
            // Event number 5 is stored at slot 4, and its label must read "#5 Пожар". The database
            // read runs on Dispatchers.IO on each poll.
            runBlocking(Dispatchers.IO) { Database.roomDatabase.eventDao.getEvent(stickId, 4)?.name } == "Пожар" && text(R.id.tv_event) == "#5 Пожар"
        }
    }
}
