/*
 * Robolectric UI tests of the archive tab. Helpers such as launch, tab, waitFor, io, stub, dialog
 * and pickFile are inherited from MainTabsTest. ArchiveTabTest seeds 60 archive rows. It then
 * raises and clears a fire register on the gateway so that alert rows are written, and checks the
 * paging and the filter dialog. ArchiveExportTest exports the lone app-start row to a picked file
 * and waits until the exporting flag clears.
 */
package com.valsavo.firealarmsystem.ui

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import com.valsavo.firealarmsystem.module.archive.ArchiveTimeoutCacheInteractor
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.ui.archive.ArchiveFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

/**
 * Adds the archive DAO and readers of the archive fragment's list to the main-tabs harness.
 */
abstract class ArchiveTest : MainTabsTest() {
    protected val dao: ArchiveEventDao = Di.get()
    /**
     * This is a getter, so each use looks the RecyclerView up again in the fragment's current
     * view.
     */
    protected val list get() = fragment<ArchiveFragment>().requireView().find<RecyclerView>(R.id.alertsList)
    protected fun archiveView(id: Int) = fragment<ArchiveFragment>().requireView().find<TextView>(id)
    /** Event, source 2 and source 1 of each row shown. */
    protected fun shown() = list.rows().map { row ->
        listOf(R.id.archive_item_event, R.id.archive_item_source2, R.id.archive_item_source1).map { row.find<TextView>(it).text.toString() }
    }
}

@RunWith(RobolectricTestRunner::class)
class ArchiveTabTest : ArchiveTest() {
    @Test
    fun theArchiveShowsAppStartAndAlertRowsPagesPastFiftyAndFiltersByType() {
        val hourAgo = System.currentTimeMillis() - 3_600_000
        // These 60 rows are inserted before launch, one second apart. With the app-start row and
        // the raised and cleared fire rows, the total checked below is 60 + 1 + 2 = 63.
        io { runBlocking { dao.insert(*Array(60) { ArchiveEvent(type = 3, time = hourAgo + it * 1000L, ppkName = "P$it") }) } }
        launch()
        stub.setRegister(1, 26, true)
        waitFor("the fire alert") { io { AlertRepository.getActiveAlerts().blockingFirst() }.isNotEmpty() }
        Thread.sleep(5500)
        stub.setRegister(1, 26, false)
        // the archive writer stores alert rows once a minute
        waitFor("the alert rows", 90) { io { runBlocking { dao.getCount() } } == 63 }

        tab(2)
        // The first page holds 50 rows. Scrolling to position 49, its last row, loads the
        // remaining 13 for the 63 in all.
        waitFor("the first page") { list.rows().size == 50 }
        val ppk1 = "127.0.0.1:${stub.port()} | post" to "ППК 1 (1001)"
        assertEquals(listOf(
            listOf("Пожар 1 (устранено)", ppk1.second, ppk1.first),
            listOf("Пожар 1", ppk1.second, ppk1.first),
            listOf("Запуск АРМ", "2024.6.1", "APM")), shown().take(3))
        list.scrollToPosition(49)
        waitFor("the second page") { list.rows().size == 63 }
        // Drops the two alert rows and the app-start row. Column 1 is source 2, and the seeded
        // rows come newest first, so P59 leads.
        assertEquals((59 downTo 0).map { "P$it (null)" }, shown().drop(3).map { it[1] })

        archiveView(R.id.filter).performClick()
        // Idles the main looper so the filter dialog is showing before dialog() looks it up.
        idle()
        dialog()!!.findViewById<CheckBox>(R.id.f1)!!.isChecked = true
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
        // Checking only f1 leaves both fire-1 rows, the raise and the clear.
        waitFor("fire 1 rows only") { shown().map { it[0] } == listOf("Пожар 1 (устранено)", "Пожар 1") }

        archiveView(R.id.filter).performClick()
        idle()
        dialog()!!.findViewById<CheckBox>(R.id.f1)!!.isChecked = false
        dialog()!!.findViewById<EditText>(R.id.search)!!.setText("Склад")
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
        val placeholder = fragment<ArchiveFragment>().requireView().find<View>(R.id.empty_placeholder)
        waitFor("no rows for a phrase that names no panel or gateway") { placeholder.visibility == View.VISIBLE }
        // Sleeps and checks again so the test catches an empty state that would not last.
        Thread.sleep(1000)
        idle()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(placeholder.visibility, list.visibility))
    }
}

@RunWith(RobolectricTestRunner::class)
class ArchiveExportTest : ArchiveTest() {
    @Test
    fun exportingTheArchiveWritesItsRowsToThePickedFile() {
        launch()
        tab(2)
        // Nothing is seeded, so the app-start row is the only one and the dialog counts 1.
        waitFor("the app start row") { shown().isNotEmpty() }
        archiveView(R.id.btn_save).performClick()
        waitFor("the export dialog") { dialog()?.findViewById<TextView>(R.id.events_count)?.text?.toString() == "1" }
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
        val file = pickFile()
        waitFor("the file") { file.exists() && file.readLines().isNotEmpty() }
        // The exported line lists source 1, source 2 and the event, tab-separated, in reverse of
        // the on-screen column order.
        assertTrue(file.readLines().single().endsWith("\tAPM\t2024.6.1\tЗапуск АРМ"))
        waitFor("the export done, so trimming resumes") { !ArchiveTimeoutCacheInteractor.isCacheExporting }
    }
}
