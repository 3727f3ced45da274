/*
 * Robolectric tests of one PPK's screens, all built on PpkScreenTest: a fresh GatewayStub, the
 * default admin signed in, and PPK 2 opened either directly with show or through the devices tab.
 * Tests seed panel registers with setRegister, act on the views, then poll register values with
 * waitFor until the app's writes arrive. Most also check that PPK 1's copy of a register is
 * untouched. Documents serves temporary files by path to the save and load flows.
 */
package com.valsavo.firealarmsystem.ui.ppk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.ui.answerFileRequest
import com.valsavo.firealarmsystem.ui.devices.DevicesFragment
import com.valsavo.firealarmsystem.ui.event.event_selector.EventSelectorFragment
import com.valsavo.firealarmsystem.ui.rowViews
import com.valsavo.firealarmsystem.ui.inputs.fire.FireInputFragment
import com.valsavo.firealarmsystem.ui.ppk.list.PpkListFragment
import com.valsavo.firealarmsystem.ui.ppk.main.PpkMainSettingsFragment
import com.valsavo.firealarmsystem.ui.ppk.settings.SettingsFragment
import com.valsavo.firealarmsystem.ui.schemes.SchemeFragment
import com.valsavo.firealarmsystem.ui.valve.ValveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PpkRenameTest : PpkScreenTest() {
    @Test
    fun headerShowsThePpkAndARenameWritesBothNameRegisters() {
        // connect gives PPK 2 the serial 1000 + 2, so the header's serial ends in 1002.
        val view = openPpk(2).requireView()
        waitFor("header") { view.findViewById<TextView>(R.id.tv_afc_serial).text.endsWith("1002") }
        assertEquals("ППК 2", view.findViewById<TextView>(R.id.tv_name).text.toString())
        view.findViewById<TextView>(R.id.tv_name).performClick()
        // The 13-character name is split across two registers. The first eight characters, "Склад
        // но", go to 1127 and the other five, "мер 9", go to 1128, while PPK 1 keeps "ППК 1".
        enter("Склад номер 9")
        waitFor("the name on the stand-in") { stub.register(2, 1128) == "мер 9" }
        assertEquals("Склад но", stub.register(2, 1127))
        assertEquals("ППК 1", stub.register(1, 1127))
    }
}

@RunWith(RobolectricTestRunner::class)
class PpkModeAndSoundTest : PpkScreenTest() {
    @Test
    fun modeAndSoundAreWrittenToTheOpenPpkOnly() {
        val view = openPpk(2).requireView()
        waitFor("mode") { view.findViewById<TextView>(R.id.tv_auto_mode).text.isNotEmpty() }
        view.findViewById<TextView>(R.id.tv_auto_mode).performClick()
        waitFor("mode dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the mode list must write 1 to register 3841 of PPK 2 only, and PPK 1's copy
        // stays 0.
        dialog.listView.performItemClick(null, 1, 1)
        waitFor("manual mode on the stand-in") { stub.register(2, 3841) == 1 }
        assertEquals(0, stub.register(1, 3841))
        val sound = view.findViewById<android.widget.CompoundButton>(R.id.switch_sound)
        val before = sound.isChecked
        sound.performClick()
        // The register ends equal to the switch's state before the click, which is the opposite of
        // its new checked state.
        waitFor("beeper on the stand-in") { stub.register(2, 3861) == before }
        assertEquals(false, stub.register(1, 3861))
    }
}

@RunWith(RobolectricTestRunner::class)
class PpkRfListTest : PpkScreenTest() {
    /**
     * Collects the names of the rows currently attached to the RF list, skipping rows that have no
     * tv_name.
     */
    private fun names(view: View) = view.findViewById<RecyclerView>(R.id.rf).children
        .mapNotNull { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() }.toList()

    @Test
    fun theRfListSwitchesBetweenAllDevicesAndThoseOnFire() {
        // inf.rf.usedList[0] (83): slots 1 and 2; inf.rf.fire1List[0] (87): slot 2 on fire;
        // cfg.rf.dev[0] and [1]: serial, type and name
        stub.setRegister(2, 83, 3); stub.setRegister(2, 87, 2)
        // 3 is 0b11, so slots 1 and 2 are used, and 2 is 0b10, so only slot 2 is on fire. The two
        // devices are 12 registers apart, at 2463 and 2475, each with its type one register after
        // the serial and its name ten after.
        stub.setRegister(2, 2463, 5555); stub.setRegister(2, 2464, 5); stub.setRegister(2, 2473, "Коридор")
        stub.setRegister(2, 2475, 6666); stub.setRegister(2, 2476, 5); stub.setRegister(2, 2485, "Склад")
        val view = openPpk(2).requireView()
        waitFor("all devices") { names(view) == listOf("Коридор", "Склад") }
        // right_button narrows the list to the devices on fire, which leaves only "Склад" in slot
        // 2. left_button brings the full list back.
        view.findViewById<View>(R.id.right_button).performClick()
        waitFor("the devices on fire") { names(view) == listOf("Склад") }
        view.findViewById<View>(R.id.left_button).performClick()
        waitFor("all devices again") { names(view) == listOf("Коридор", "Склад") }
    }
}

@RunWith(RobolectricTestRunner::class)
class PpkRoutesTest : PpkScreenTest() {
    @Test
    fun thePpkScreensRowsOpenTheirScreensAndBackLeadsToThePpkThenToThePpkList() {
        openPpkOnTheDevicesTab(2)
        // Returns the first row of one of the PPK screen's lists. It gives null until the screen
        // is visible and that list has items, so waitFor can poll on it.
        fun rowOfThePpkScreen(list: Int) = visible<PpkMainSettingsFragment>()?.requireView()?.findViewById<RecyclerView>(list)
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.let { rowViews(it)[0] }
        waitFor("its inputs") { rowOfThePpkScreen(R.id.main_inputs) != null }
        rowOfThePpkScreen(R.id.main_inputs)!!.performClick()
        waitFor("the fire input screen") { visible<FireInputFragment>() != null }
        // the devices tab's back arrow; the other backs are the activity's
        visible<DevicesFragment>()!!.requireView().findViewById<View>(R.id.iv_back).performClick()
        // Back from the fire input must remove only the input screen and leave the PPK screen
        // showing.
        waitFor("the PPK screen again") { visible<PpkMainSettingsFragment>() != null && visible<FireInputFragment>() == null }
        waitFor("its valves") { rowOfThePpkScreen(R.id.valves) != null }
        rowOfThePpkScreen(R.id.valves)!!.performClick()
        waitFor("the valve screen") { visible<ValveFragment>() != null }
        // The activity's back must take the valve screen away and return to the PPK screen.
        activity.onBackPressed()
        waitFor("the PPK screen after the valve") { visible<PpkMainSettingsFragment>() != null && visible<ValveFragment>() == null }
        // the settings' scheme editor and its event selector; back from the editor leads to the settings
        stub.setRegister(2, 3307, 4.0) // cfg.eventLogic[0].offDelay
        visible<PpkMainSettingsFragment>()!!.requireView().findViewById<View>(R.id.settings).performClick()
        waitFor("the settings screen") { visible<SettingsFragment>() != null }
        visible<SettingsFragment>()!!.requireView().findViewById<View>(R.id.schemes).performClick()
        fun schemeRow() = visible<SchemeFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler)
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.let { rowViews(it)[0] }
        // The 4.0 seeded in register 3307 must appear in the first scheme row's off delay, which
        // shows the schemes were read from the panel before the row is tapped.
        waitFor("the scheme loaded") { schemeRow()?.findViewById<TextView>(R.id.tv_delay_off)?.text?.contains("4") == true }
        schemeRow()!!.findViewById<View>(R.id.tv_conditions).performClick()
        waitFor("the event selector") { visible<EventSelectorFragment>() != null }
        // tv_ready closes the event selector, which must return to the scheme editor.
        visible<EventSelectorFragment>()!!.requireView().findViewById<View>(R.id.tv_ready).performClick()
        waitFor("the scheme editor again") { visible<SchemeFragment>() != null && visible<EventSelectorFragment>() == null }
        activity.onBackPressed()
        waitFor("the settings screen after the scheme editor") { visible<SettingsFragment>() != null && visible<SchemeFragment>() == null }
        activity.onBackPressed()
        waitFor("the PPK screen after the settings") { visible<PpkMainSettingsFragment>() != null && visible<SettingsFragment>() == null }
        activity.onBackPressed()
        // The last back must end on the PPK list, with no PPK or valve screen left in the fragment
        // manager at all, not just hidden.
        waitFor("the PPK list") { visible<PpkListFragment>() != null && activity.supportFragmentManager.fragments.none { it is PpkMainSettingsFragment || it is ValveFragment } }
    }
}

@RunWith(RobolectricTestRunner::class)
class PpkSettingsFileTest : PpkScreenTest() {
    /** Answers the screen's next file request with [file], through the [Documents] provider. */
    private fun answerFileRequest(file: File, click: () -> Unit) =
        answerFileRequest(Uri.parse("content://files" + file.absolutePath), { what, c -> waitFor(what, condition = c) }, click)

    @Test
    fun allSettingsSavedToAFileAreLoadedAndAppliedBack() {
        // Registers Documents under the authority "files" so that the content URIs built above
        // resolve to it.
        Robolectric.setupContentProvider(Documents::class.java, "files")
        val view = openPpk(2).requireView()
        val file = File.createTempFile("ppk", ".json")
        answerFileRequest(file) { view.findViewById<View>(R.id.btn_save).performClick() }
        // The save is given 120 seconds, which is 1200 polls of 100 ms.
        waitFor("the file saved", 120) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.saved) }

        // Register 2051: minimum voltage
        stub.setRegister(2, 2051, 15.0f)
        val progress = mutableListOf<Int>()
        // Collects every progress value posted while the settings are applied. Loading counts as
        // done once 100 appears, within 180 seconds.
        AfcEventBus.eventObservable.filter { it.type == AfcEventBus.EVENT_SETTINGS_APPLY_PROGRESS }.subscribe { progress += it.param }
        answerFileRequest(file) { view.findViewById<View>(R.id.btn_load).performClick() }
        waitFor("the settings applied", 180) { 100 in progress }
        // The file holds the 20.0 read at save time, so applying it overwrites the 15.0 set
        // afterwards.
        assertEquals(20.0f, (stub.register(2, 2051) as Number).toFloat())

        // Locked (no admin signed in), load asks for no file.
        AccessRepository.logout()
        // Logout locks the screen. The sound switch turning unclickable shows that the lock has
        // reached the views.
        waitFor("the screen locked") { !view.findViewById<View>(R.id.switch_sound).isClickable }
        var requested = false
        // A FileBus event with no URI counts as the app asking for a file, and none may arrive
        // while the screen is locked.
        FileBus.eventObservable.filter { it.uri == null }.subscribe { requested = true }
        view.findViewById<View>(R.id.btn_load).performClick()
        // A single idle runs everything the click posted before the flag is checked.
        idle()
        assertFalse("a file request while locked", requested)
    }
}

@RunWith(RobolectricTestRunner::class)
class PpkSettingsScreenTest : PpkScreenTest() {
    /**
     * Taps the field to open its edit dialog, then types the text and confirms it.
     */
    private fun edit(view: View, id: Int, text: String) {
        view.findViewById<View>(id).performClick()
        enter(text)
    }

    @Test
    fun allTabsLoadAndEachVoltageIsWrittenToItsOwnRegisterWithinRange() {
        // These registers are seeded before connect, so the settings screen's first load reads
        // them.
        stub.setRegister(2, 1139, 2); stub.setRegister(2, 2300, 7) // cfg.can.txId, cfg.rf.channel
        stub.setRegister(2, 3231, 45); stub.setRegister(2, 3232, true) // cfg.algo.fire1Time, clearValveErrOn220V
        stub.setRegister(2, 1182, 0b101) // cfg.rf.features: F1O and F1E
        connect(2)
        val view = show(SettingsFragment.newInstance(stick, 2)).requireView()
        // load_progress goes GONE once every tab has loaded. The wait allows 60 seconds.
        waitFor("every tab loaded", 60) { view.findViewById<View>(R.id.load_progress).visibility == View.GONE }
        // The voltage and resistance registers are not seeded and read as 20.0 V, 28.0 V and 0.5
        // kΩ.
        assertEquals("20.0 В", text(view, R.id.tv_min_voltage))
        assertEquals("28.0 В", text(view, R.id.tv_max_voltage))
        assertEquals("0.5 кОм", text(view, R.id.tv_min_resistance))
        // txId 2 shows as the post address and rf.channel 7 as the number. fire1Time 45 appears
        // both on this tab and inside alg_settings.
        assertEquals("2", text(view, R.id.tv_post_address))
        assertEquals("7", text(view, R.id.tv_number))
        assertEquals("45 с", text(view, R.id.tv_off_fire1_time))
        assertEquals("45 с", text(view.findViewById(R.id.alg_settings), R.id.tv_time))
        val speech = listOf(R.id.switch_f1o, R.id.switch_f2o, R.id.switch_f1e, R.id.switch_f2e)
        // In the switch order f1o, f2o, f1e, f2e, bit n of the features checks the n-th switch.
        // 0b101 has bits 0 and 2 set, which gives true, false, true, false.
        assertEquals(listOf(true, false, true, false), speech.map { view.findViewById<android.widget.CompoundButton>(it).isChecked })
        val reset = view.findViewById<android.widget.CompoundButton>(R.id.switch_reset)
        assertEquals(true, reset.isChecked)
        // clearValveErrOn220V was seeded true, so the switch starts checked and one click must
        // write false.
        reset.performClick()
        waitFor("the reset switch on the stand-in") { stub.register(2, 3232) == false }
        // Registers 2051 and 2052: minimum and maximum voltage
        edit(view, R.id.tv_max_voltage, "26")
        // Writing the maximum of 26 must leave the minimum at 20.
        waitFor("the maximum on the stand-in") { (stub.register(2, 2052) as Number).toFloat() == 26f }
        assertEquals(20f, (stub.register(2, 2051) as Number).toFloat())
        edit(view, R.id.tv_min_voltage, "5")
        // 5 is below the minimum's allowed range, so 18 is written instead, and the maximum stays
        // 26.
        waitFor("the minimum held to its range") { (stub.register(2, 2051) as Number).toFloat() == 18f }
        assertEquals(26f, (stub.register(2, 2052) as Number).toFloat())
    }
}

/** The document picker's side: content://files/<path> is the file at <path>, with its size. */
class Documents : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers any query with a single row holding only the file's length under
     * OpenableColumns.SIZE. The projection, selection and order arguments are ignored.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.SIZE)).apply { addRow(arrayOf(File(uri.path!!).length())) }
    /**
     * Opens the file named by the URI's path with the caller's mode string, parsed by
     * ParcelFileDescriptor.parseMode.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.parseMode(mode))
    /**
     * Supports nothing else: there is no type, inserts return null, and deletes and updates change
     * zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
