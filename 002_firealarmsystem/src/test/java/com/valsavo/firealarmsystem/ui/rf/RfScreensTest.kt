/*
 * Robolectric tests of an RF device's screens on PPK 2, built on RfTest, which extends
 * PpkScreenTest. openRf0 seeds RF device 0 and opens it from the PPK screen's RF list.
 * pairFromPpkScreen walks the add-RF flow until pairing is written to the panel. The pairing tests
 * then either report success through registers or let the attempt run out, and both finish through
 * backOnThePpkScreenWithPairingOff. The screen under test is always looked up by the fragment tag
 * "f".
 */
package com.valsavo.firealarmsystem.ui.rf

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.ppk.settings.rf.group.RfGroupFragment
import com.valsavo.firealarmsystem.ui.ppk.PpkScreenTest
import com.valsavo.firealarmsystem.ui.ppk.main.PpkMainSettingsFragment
import com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf.RfSettingsFragment
import com.valsavo.firealarmsystem.ui.rf.add_rf.DiscoveryListFragment
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** RF device 0 of PPK 2 (cfg.rf.dev[0] at 2463.., inf.rf.dev[0] at 107..), opened from the PPK screen's RF list. */
abstract class RfTest : PpkScreenTest() {
    protected fun openRf0(): android.view.View {
        // Serial 5555, type 5 and two info registers are seeded before the PPK screen opens, so
        // its first read already lists the device with these values.
        stub.setRegister(2, 2463, 5555); stub.setRegister(2, 2464, 5); stub.setRegister(2, 112, 6); stub.setRegister(2, 113, 3)
        stub.setRegister(2, 83, 1) // inf.rf.usedList[0]: slot 1 is in use, so the PPK screen lists it
        val rf = openPpkOnTheDevicesTab(2).requireView().findViewById<RecyclerView>(R.id.rf)
        // The device row is the first child that has tv_rf_type, which the list's other rows lack.
        fun device() = rf.children.firstOrNull { it.findViewById<android.view.View>(R.id.tv_rf_type) != null }
        waitFor("the device in the RF list") { device() != null }
        device()!!.performClick()
        // The device screen is the fragment tagged "f", and it is ready once its view exists.
        waitFor("the device screen") { (activity.supportFragmentManager.findFragmentByTag("f") as? RfSettingsFragment)?.view != null }
        return shown()
    }

    protected fun shown() = activity.supportFragmentManager.findFragmentByTag("f")!!.requireView()

    /**
     * Returns null while the row at position i is not laid out, so waits can poll on it.
     */
    protected fun row(list: Int, i: Int): android.view.View? =
        shown().findViewById<RecyclerView>(list)?.layoutManager?.findViewByPosition(i)

    /** From PPK 2's "add RF" on the devices tab to a discovered device 7777 tapped for slot 1 (free, no name). */
    protected fun pairFromPpkScreen() {
        openPpkOnTheDevicesTab(2).requireView().findViewById<android.view.View>(R.id.addRf).performClick()
        // Row 0 of the slot list is slot 1.
        waitFor("slot 1 free") { slotState() == activity.getString(R.string.slot_free) }
        row(R.id.slot_list, 0)!!.performClick()
        // The discovered device, serial 7777 and type 5, is seeded only after the slot tap, and
        // pairing mode in 3862 must already be on.
        stub.setRegister(2, 92, 7777); stub.setRegister(2, 93, 5); stub.setRegister(2, 94, 1)
        waitFor("discovered device", 15) { row(R.id.rf_list, 0) != null }
        assertEquals(true, stub.register(2, 3862))
        row(R.id.rf_list, 0)!!.performClick()
        // Tapping the device must write 7777 to 3863, and serial 7777 and type 5 into dev[0] at
        // 2463 and 2464.
        waitFor("pairing written") { stub.register(2, 3863) == 7777 && stub.register(2, 2463) == 7777 && stub.register(2, 2464) == 5 }
    }

    /**
     * Returns slot 1's state text, or null while its row is not laid out.
     */
    protected fun slotState() = row(R.id.slot_list, 0)?.let { text(it, R.id.tv_state) }

    protected fun dialog(): AlertDialog = (ShadowDialog.getLatestDialog() as AlertDialog)

    /** The app is back on the PPK screen and has switched pairing off on the panel; "add RF" then shows the slots again. */
    protected fun backOnThePpkScreenWithPairingOff() {
        waitFor("back on the PPK screen") { visible<PpkMainSettingsFragment>() != null && visible<DiscoveryListFragment>() == null }
        // The panel must show pairing off within 3 seconds after the return.
        waitFor("pairing off on the panel", 3) { stub.register(2, 3862) == false }
        // A second tap on addRf reopens the slot list, which slotState reads.
        visible<PpkMainSettingsFragment>()!!.requireView().findViewById<android.view.View>(R.id.addRf).performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
class RfDeviceScreenTest : RfTest() {
    @Test
    fun showsTheDeviceAndWritesItsSettings() {
        val v = openRf0()
        val app = activity
        // The test expects serial 5555 from 2463, type 5 shown as R.string.rf_5, and the info
        // registers seeded with 6 and 3 shown as fault_penetration and 3.0 V.
        waitFor("serial") { text(v, R.id.tv_serial) == "5555" }
        assertEquals(app.getString(R.string.rf_5), text(v, R.id.tv_type))
        waitFor("state") { text(v, R.id.tv_state) == app.getString(R.string.fault_penetration) }
        waitFor("power") { text(v, R.id.tv_battery1_value) == app.getString(R.string.v_format, 3.0f) }
        // switch_f2 sets bit 1 of the reaction mask, so 2 is written to 2467, and 1500 typed into
        // the F1 field goes to 2468 unchanged.
        v.findViewById<TextView>(R.id.switch_f2).performClick()
        waitFor("reaction mask") { stub.register(2, 2467) == 2 }
        v.findViewById<TextView>(R.id.tv_f1_on).performClick()
        enter("1500")
        waitFor("fire1On") { stub.register(2, 2468) == 1500 }
        v.findViewById<android.view.View>(R.id.iv_edit_name).performClick()
        enter("Датчик коридор")
        // The 14-character name splits after eight characters, so 2474 holds "оридор" and 2473
        // holds "Датчик к".
        waitFor("name") { stub.register(2, 2474) == "оридор" }
        // Delete asks for confirmation first, and the positive button clears the serial to 0.
        v.findViewById<TextView>(R.id.tv_delete).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("serial 0") { stub.register(2, 2463) == 0 }
    }
}

@RunWith(RobolectricTestRunner::class)
class RfGroupScreenTest : RfTest() {
    @Test
    fun picksAGroupOpensItAndWritesItsSettings() {
        // the names of events 7 and 8 (their first name registers)
        stub.setRegister(2, 3394, "Пожар склад"); stub.setRegister(2, 3396, "Вентиляция")
        stub.setRegister(2, 2308, "Цех") // group 2's name
        val v = openRf0()
        v.findViewById<android.view.View>(R.id.iv_group_pick).performClick()
        waitFor("group list") { ShadowDialog.getLatestDialog() is AlertDialog }
        // Item 2 of the group list picks group 2. Register 2466 gets 2, and the screen shows that
        // group's name, "Цех" from 2308.
        dialog().listView.performItemClick(null, 2, 2)
        waitFor("group 2 on the stand-in and the screen") { stub.register(2, 2466) == 2 && text(v, R.id.tv_group) == "Цех" }
        v.findViewById<TextView>(R.id.tv_group).performClick()
        waitFor("the group screen") { (activity.supportFragmentManager.findFragmentByTag("f") as? RfGroupFragment)?.view != null }
        val g = shown()
        g.findViewById<TextView>(R.id.tv_name).performClick()
        enter("Склад 1")
        // "Склад 1" has seven characters, so it fits in 2308 alone.
        waitFor("group name") { stub.register(2, 2308) == "Склад 1" }
        waitFor("fire1 event loaded") { text(g, R.id.tv_fire1).isNotEmpty() }
        g.findViewById<TextView>(R.id.tv_fire1).performClick()
        enter("7")
        g.findViewById<TextView>(R.id.tv_f1_to_f2_time).performClick()
        enter("30")
        // Event 7 goes to 2310 and the F1 to F2 time of 30 goes to 1028. The row then shows event
        // 7 with the name read from 3394.
        waitFor("fire1 event and F1->F2 time") { stub.register(2, 2310) == 7 && stub.register(2, 1028) == 30 }
        waitFor("event 7's own name") { text(g, R.id.tv_fire1) == "# 7 Пожар склад" }
        g.findViewById<TextView>(R.id.tv_fire2).performClick()
        enter("300")
        // 300 exceeds the maximum of 255, so 255 is written to 2311. Event 255 has no name seeded,
        // which leaves "# 255 ".
        waitFor("fire2 event held to 255, its name read") { stub.register(2, 2311) == 255 && text(g, R.id.tv_fire2) == "# 255 " }
    }
}

@RunWith(RobolectricTestRunner::class)
class RfPairingTest : RfTest() {
    @Test
    fun aPairedDeviceIsNamedAndItsSlotShowsConnected() {
        pairFromPpkScreen()
        // the device has paired: the pairing serial reads -1 and slot 1 is in the used mask (register 83)
        stub.setRegister(2, 3863, -1); stub.setRegister(2, 83, 1)
        enter("Датчик 1")
        waitFor("the name on the stand-in") { stub.register(2, 2473) == "Датчик 1" }
        backOnThePpkScreenWithPairingOff()
        // The success toast is checked only after the app is back on the PPK screen.
        assertEquals(activity.getString(R.string.add_success), ShadowToast.getTextOfLatestToast())
        waitFor("slot 1 connected") { slotState() == activity.getString(R.string.slot_connected) }
    }
}

@RunWith(RobolectricTestRunner::class)
class RfPairingTimeoutTest : RfTest() {
    @Test
    fun aPairingThatNeverSucceedsIsRevertedAfterTheTimeout() {
        pairFromPpkScreen()
        // Without those register changes the app reverts slot 1 within 20 seconds: the serial and
        // type go back to 0 and 3863 to -1.
        waitFor("the slot reverted", 20) { stub.register(2, 2463) == 0 && stub.register(2, 2464) == 0 && stub.register(2, 3863) == -1 }
        backOnThePpkScreenWithPairingOff()
        // The failure is reported by the adding_error toast, and slot 1 must read free again.
        assertEquals(activity.getString(R.string.adding_error), ShadowToast.getTextOfLatestToast())
        waitFor("slot 1 free") { slotState() == activity.getString(R.string.slot_free) }
    }
}
