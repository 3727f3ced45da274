/*
 * Robolectric screen tests for the devices area: the gateway list on the devices tab, gateway
 * search, a gateway's panel list, its event slots, its state table, and a file round-trip of the
 * gateway list. DevicesScreenTest starts a GatewayStub for each test and stops it afterwards. It
 * logs the default Admin in before building MainActivity. Its waitFor polls a condition while
 * running the main looper's pending work. The tests seed gateways through StickRepository inside
 * io, open a tab or add a fragment, click views, then wait for rows read back by rows and
 * rowViews.
 */
package com.valsavo.firealarmsystem.ui.devices

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.interactors.StickListInteractor
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.answerFileRequest
import com.valsavo.firealarmsystem.ui.rowViews
import com.valsavo.firealarmsystem.ui.devices.net.NetEventsFragment
import com.valsavo.firealarmsystem.ui.devices.stat.NetDevicesFragment
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.firealarmsystem.ui.ppk.list.PpkListFragment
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

/** The devices screens as the app shows them, on MainActivity, against the stand-in gateway. */
abstract class DevicesScreenTest {
    /**
     * A var, because GatewayEventsScreenTest swaps in a stub started from edited data, and
     * tearDown stops whichever one is current. Tests read the port through port() rather than
     * relying on the 0 passed here.
     */
    protected var stub: GatewayStub = GatewayStub.start(0)
    protected val alarmSystem: AlarmSystem = Di.get()

    @After
    fun tearDown() = stub.stop()

    /**
     * Runs a suspend block on Dispatchers.IO and blocks the test thread until it returns, so
     * database calls stay off the main thread.
     */
    protected fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Stores a gateway that points at the stub's port and returns its row id as an Int.
     */
    protected fun addStick() = io { StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt() }

    /** The main window with the default admin logged in. */
    protected fun mainWindow(): MainActivity {
        AccessRepository.getActiveUser()
        // Polls until a user named Admin is stored, then logs that user in before the activity is
        // built. The main window therefore starts with the admin signed in.
        waitFor("the default admin") { io { Database.roomDatabase.usersDao.getUser("Admin") } != null }
        io { AccessRepository.login(Database.roomDatabase.usersDao.getUser("Admin")!!) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Opens the devices tab of [main] and returns its view. */
    protected fun devicesTab(main: MainActivity): View {
        // Tab 3 is the devices tab. Its fragment view appears only after the looper runs, hence
        // the wait before the lookup.
        main.findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
        waitFor("the devices tab") { main.supportFragmentManager.fragments.any { it is DevicesFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is DevicesFragment }.requireView()
    }

    protected fun show(fragment: Fragment): MainActivity {
        val activity = mainWindow()
        // commitNow makes the fragment's view exist when this returns, since callers call
        // requireView right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Tries seconds × 10 times, 100 ms apart; the default 40 gives 400 tries. Each try first runs
     * pending main-looper work, so posted UI updates land before the condition is read. When time
     * runs out it throws an AssertionError naming what.
     */
    protected fun waitFor(what: String, seconds: Int = 40, condition: () -> Boolean) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The list's rows as its adapter binds them, each row's TextViews joined by spaces. */
    protected fun rows(list: RecyclerView): List<String> = rowViews(list).map { texts(it).joinToString(" ") }

    /**
     * Depth-first over the view tree. An EditText is a TextView, so typed input is included in the
     * row text.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Answers the next file request of the screen with [file], as the document picker would. */
    protected fun answerFileRequest(file: File, click: () -> Unit) =
        answerFileRequest(Uri.fromFile(file), { what, c -> waitFor(what, condition = c) }, click)
}

@RunWith(RobolectricTestRunner::class)
class GatewayListScreenTest : DevicesScreenTest() {
    /**
     * Sorted, so the result does not depend on insert order.
     */
    private fun sticks() = io { StickRepository.getSticks() }.map { "${it.ip} ${it.postAddress}" }.sorted()

    /** Fills the row being edited (the last one for a new gateway) and applies it. */
    private fun enter(list: RecyclerView, row: Int, ip: String, post: String) {
        val v = rowViews(list)[row]
        v.findViewById<EditText>(R.id.edit_ip).setText(ip)
        v.findViewById<EditText>(R.id.edit_post_address).setText(post)
        v.findViewById<View>(R.id.iv_apply).performClick()
    }

    @Test
    fun gatewaysAreAddedCheckedEditedDeletedAndLockedOnTheDevicesTab() {
        val main = mainWindow()
        val root = devicesTab(main)
        val list = root.findViewById<RecyclerView>(R.id.list)
        val fab = root.findViewById<View>(R.id.fab_add)
        // Waits for the list's adapter and the add button. The button is hidden once logged out,
        // as the lock check below expects.
        waitFor("the list") { list.adapter != null && fab.visibility == View.VISIBLE }

        fab.performClick()
        // 300 is out of range for an IPv4 octet. After 500 ms nothing may be stored.
        enter(list, 0, "300.1.1.1", "Почта")
        Thread.sleep(500)
        assertEquals(emptyList<String>(), sticks())
        // Row 0 is still in edit mode after the rejected input, so the same row takes the valid
        // address.
        enter(list, 0, "127.0.0.1:${stub.port()}", "Почта")
        waitFor("the first gateway connected") { sticks().size == 1 && alarmSystem.isConnected(io { StickRepository.getSticks() }[0].id!!) }

        waitFor("the row") { list.adapter!!.itemCount == 1 }
        fab.performClick()
        // Port 1 has no stub behind it, so only storage is awaited, not a connection.
        enter(list, 1, "127.0.0.1:1", "Склад")
        waitFor("the second gateway") { sticks().size == 2 }
        waitFor("its row") { rows(list).any { "127.0.0.1:1" in it } }
        // The row index is found by text rather than assumed from the order.
        val second = rows(list).indexOfFirst { "127.0.0.1:1" in it }
        rowViews(list)[second].findViewById<View>(R.id.iv_edit).performClick()
        enter(list, second, "127.0.0.1:1", "Склад 2")
        waitFor("the edit") { "127.0.0.1:1 Склад 2" in sticks() }

        waitFor("the edited row") { rows(list).any { "Склад 2" in it } }
        rowViews(list)[rows(list).indexOfFirst { "Склад 2" in it }].findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { sticks() == listOf("127.0.0.1:${stub.port()} Почта") }

        // The users tab leaves with the admin, so the pages are made anew: the devices page is looked up again.
        AccessRepository.logout()
        // A list whose adapter is not yet set counts as having no rows, so the check keeps failing
        // until a recreated page is bound and locked.
        waitFor("the lock") {
            main.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().mapNotNull { it.view }.any { v ->
                val rows = v.findViewById<RecyclerView>(R.id.list).takeIf { it.adapter != null }?.let { rowViews(it) }.orEmpty()
                v.findViewById<View>(R.id.fab_add).visibility == View.GONE && rows.size == 1 &&
                    rows.all { it.findViewById<View>(R.id.iv_edit).visibility == View.GONE && it.findViewById<View>(R.id.iv_delete).visibility == View.GONE }
            }
        }
    }
}

/**
 * The 2000 dp height lets every row be laid out, so findViewHolderForAdapterPosition finds a
 * holder for each position. A row with no holder would show as "-".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GatewaySearchScreenTest : DevicesScreenTest() {
    /** The rows laid out on screen, by position: the post address a row shows, or the text typed into its field. */
    private fun shown(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { i ->
        val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: return@map "-"
        val edit = row.findViewById<EditText>(R.id.edit_post_address)
        // A row in edit mode shows its typed post address in brackets. Other rows show their
        // displayed text.
        if (edit.visibility == View.VISIBLE) "[${edit.text}]" else row.findViewById<TextView>(R.id.tv_post_address).text.toString()
    }

    @Test
    fun searchingWhileAGatewayIsDraftedOrEditedKeepsItsRowAndInput() {
        // Two gateways that no stub answers. Only their rows and the search behaviour are under
        // test.
        io { StickRepository.insert(Stick("127.0.0.1:1", "Почта", "")); StickRepository.insert(Stick("127.0.0.1:2", "Склад", "")) }
        val main = mainWindow()
        val root = devicesTab(main)
        val list = root.findViewById<RecyclerView>(R.id.list)
        val search = root.findViewById<EditText>(R.id.search)
        waitFor("both gateways") { list.adapter != null && shown(list) == listOf("Почта", "Склад") }

        root.findViewById<View>(R.id.fab_add).performClick()
        waitFor("the draft row") { shown(list) == listOf("Почта", "Склад", "[]") }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.edit_post_address).setText("Новый")
        search.setText("скл")
        // The lowercase "скл" matches "Склад". The draft row stays, keeping its input, and moves
        // to position 1.
        waitFor("one gateway and the draft") { shown(list) == listOf("Склад", "[Новый]") }
        // the IP of the gateway that the search hides is taken
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edit_ip).setText("127.0.0.1:1")
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_apply).performClick()
        // Applying an IP that the hidden gateway already has must store nothing: the count stays
        // at 2.
        Thread.sleep(500)
        assertEquals(2, io { StickRepository.getSticks() }.size)
        search.setText("")
        waitFor("both gateways and the draft") { shown(list) == listOf("Почта", "Склад", "[Новый]") }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.iv_cancel).performClick()

        waitFor("the draft gone") { shown(list) == listOf("Почта", "Склад") }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_edit).performClick()
        // The edited row shows the stored name in its field.
        waitFor("the edit") { shown(list) == listOf("Почта", "[Склад]") }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edit_post_address).setText("Склад 2")
        search.setText("скл")
        // The edited row's unsaved text "Склад 2" is what matches the search.
        waitFor("the edited gateway alone") { shown(list) == listOf("[Склад 2]") }
        search.setText("")
        // Clearing the search keeps the row in edit mode and keeps its typed text.
        waitFor("both gateways, one edited") { shown(list) == listOf("Почта", "[Склад 2]") }
    }
}

@RunWith(RobolectricTestRunner::class)
class PpkListScreenTest : DevicesScreenTest() {
    @Test
    fun announcedPanelsAreListedAndAnOfflineOneIsDeletedAndTheListExportsAndImportsWithoutDuplicates() {
        val id = addStick()
        val screen = PpkListFragment.forStick(id)
        show(screen)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.list)
        // Waits for two panel rows and for the gateway connection.
        waitFor("both panels online") { rows(list).size == 2 && alarmSystem.isConnected(id) }
        assertEquals(listOf("ППК 1", "ППК 2"), rows(list).map { Regex("ППК \\d").find(it)!!.value })
        screen.requireView().findViewById<View>(R.id.ppk_sort).performClick()
        val sort = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's item listener directly with the descending-name item, as a menu tap
        // would.
        shadowOf(sort).onMenuItemClickListener.onMenuItemClick(sort.menu.findItem(R.id.name_dsc_sort))
        waitFor("the panels by name, descending") { rows(list).map { Regex("ППК \\d").find(it)!!.value } == listOf("ППК 2", "ППК 1") }

        val file = File.createTempFile("ppk", ".tsv")
        answerFileRequest(file) { screen.requireView().findViewById<View>(R.id.ppk_export).performClick() }
        // The file is written in the background, so this waits until it has any bytes.
        waitFor("the export") { file.length() > 0 }

        stub.stop()
        // Stopping the stub takes the panels offline. The delete icon is awaited before clicking
        // it.
        waitFor("the panels offline") { rowViews(list).firstOrNull()?.findViewById<View>(R.id.iv_delete)?.visibility == View.VISIBLE }
        rowViews(list)[0].findViewById<View>(R.id.iv_delete).performClick()
        waitFor("one panel left") { rows(list).size == 1 }

        answerFileRequest(file) { screen.requireView().findViewById<View>(R.id.ppk_import).performClick() }
        waitFor("the deleted panel back") { rows(list).size == 2 }
        // Gives the first import time to settle. The second import of the same file must not add
        // duplicates, checked by the count of 2 below.
        Thread.sleep(1500)
        answerFileRequest(file) { screen.requireView().findViewById<View>(R.id.ppk_import).performClick() }
        Thread.sleep(1500)
        assertEquals(2, io { StickRepository.getPpkList(id) }.size)
    }
}

@RunWith(RobolectricTestRunner::class)
class GatewayEventsScreenTest : DevicesScreenTest() {
    @Test
    fun theEventsSetByEachPanelsDigestAreCountedOnTheirSlots() {
        stub.stop()
        // Reads the bundled gateway.json and rewrites its ev_l entry to read register 9000. The
        // stub is restarted with this data before the gateway is stored, so the stored address
        // uses the new port.
        val data = javaClass.getResource("/gateway.json")!!.readText().replace("\"ev_l\": 0", "\"ev_l\": {\"reg\": 9000}")
        stub = GatewayStub.start(0, data)
        // slot 3 on both panels, slot 5 on panel 2 only
        stub.setRegister(1, 9000, 4); stub.setRegister(2, 9000, 20)
        val id = addStick()
        val screen = NetEventsFragment.newInstance(id)
        show(screen)
        val grid = screen.requireView().findViewById<RecyclerView>(R.id.events_list)
        // Grid rows are slots by position. A row's bracketed count is the number of panels that
        // set that slot: index 2 is slot 3 and index 4 is slot 5.
        waitFor("slot 3 active on both panels, slot 5 on one") { rows(grid).getOrNull(2)?.endsWith("[2]") == true && rows(grid).getOrNull(4)?.endsWith("[1]") == true }
        // Unnamed slots show only "#n" and a space.
        assertEquals(listOf("#1 ", "#2 "), rows(grid).take(2))

        // Clicking slot 3 lists the panels that set it.
        rowViews(grid)[2].performClick()
        assertEquals(listOf("ППК 1", "ППК 2"), (ShadowDialog.getLatestDialog() as MaterialDialog).items!!.map { it.toString() }.sorted())

        // A long click on slot 2 opens its rename dialog.
        rowViews(grid)[1].performLongClick()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<EditText>(R.id.dialog_edit)!!.setText("Склад")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the new name") { rows(grid)[1] == "#2 Склад" }

        // Opens the event settings list and selects an item by index, calling the dialog's
        // selection handler directly.
        fun menu(item: Int) {
            screen.requireView().findViewById<View>(R.id.event_settings).performClick()
            (ShadowDialog.getLatestDialog() as MaterialDialog).let { it.onItemSelected(it, it.view, item, it.items!![item], false) }
        }
        // Item 2 clears the slot names. Item 0 scans them from the panels.
        menu(2)
        waitFor("the names cleared") { rows(grid)[1] == "#2 " }
        // Slot 2's name and description registers on panel 1
        stub.setRegister(1, 3384, "Коридор")
        // The row joins the name and the description directly, so the space in " 2 этаж" is what
        // separates them.
        stub.setRegister(1, 3385, " 2 этаж")
        menu(0)
        waitFor("the name scanned from the panel") { rows(grid)[1] == "#2 Коридор 2 этаж" }
    }
}

@RunWith(RobolectricTestRunner::class)
class DevicesTableScreenTest : DevicesScreenTest() {
    @Test
    fun thePanelsStatesAreShownAndFiltered() {
        val id = addStick()
        val screen = NetDevicesFragment.newInstance(id)
        show(screen)
        val table = screen.requireView().findViewById<RecyclerView>(R.id.device_table)
        // Register 26: fire 1 of panel 2
        stub.setRegister(2, 26, true)
        fun names() = rows(table).map { Regex("ППК \\d").find(it)!!.value }
        // Counts rows whose name view has a plain red ColorDrawable background. Any other
        // background counts as not on fire.
        fun firePanels() = rowViews(table).filter { (it.findViewById<View>(R.id.name).background as? ColorDrawable)?.color == Color.RED }.size
        waitFor("both panels, one on fire") { names().sorted() == listOf("ППК 1", "ППК 2") && firePanels() == 1 }

        fun filter(edit: (View) -> Unit) {
            screen.requireView().findViewById<View>(R.id.filter).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog's root view, reached from a view known to be in its layout, so edit can
            // find any field.
            edit(dialog.findViewById<View>(R.id.ll_layout)!!.rootView)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        filter { it.findViewById<View>(R.id.fire).performClick() }
        // Panel 2 is the only panel on fire.
        waitFor("only the panel on fire") { names() == listOf("ППК 2") }
        // A second click on the filter button, with no dialog answered, is expected to bring both
        // panels back.
        screen.requireView().findViewById<View>(R.id.filter).performClick()
        waitFor("the filter reset") { names().size == 2 }
        filter { it.findViewById<View>(R.id.fire).performClick(); it.findViewById<EditText>(R.id.to).setText("1") }
        // Only ППК 1 is expected here, so this pass leaves no fire condition. The only bound left
        // is 1 in the "to" field.
        waitFor("only addresses up to 1") { names() == listOf("ППК 1") }
    }
}

@RunWith(RobolectricTestRunner::class)
class GatewayListFileTest : DevicesScreenTest() {
    @Test
    fun theGatewayListIsExportedAndImportedWithoutRepeatingAGatewayThatIsThere() {
        io { StickRepository.insert(Stick("127.0.0.1:1", "Почта 1", "Дом 1")); StickRepository.insert(Stick("127.0.0.1:2", "Почта 2", "")) }
        val file = File.createTempFile("sticks", ".tsv")
        // Saves both gateways to the file. The last stored gateway is then deleted and the file
        // loaded back.
        io { StickListInteractor.saveData(Uri.fromFile(file)) }
        io { StickRepository.delete(StickRepository.getSticks().last()) }
        io { StickListInteractor.loadData(Uri.fromFile(file)).blockingAwait() }
        // Both gateways, once each, in stored order. The gateway that was still there is not
        // repeated, and the empty build address leaves a trailing space.
        assertEquals(listOf("127.0.0.1:1 Почта 1 Дом 1", "127.0.0.1:2 Почта 2 "),
            io { StickRepository.getSticks() }.map { "${it.ip} ${it.postAddress} ${it.buildAddress}" })
    }
}
