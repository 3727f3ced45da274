/*
 * Drives the alerts tab of the launched app by changing registers on the GatewayStub, then checks
 * the rows, sounds, filter and export that the tab produces. AlertsTabTest reads the alerts
 * RecyclerView and its sibling views from the AlertsFragment created by MainTabsTest.launch, so
 * every test calls launch() first. The app picks up register changes asynchronously, so after each
 * stub.setRegister a test polls with waitFor. The fire-tab test also switches tabs and reads
 * FireFragment's list.
 */
package com.valsavo.firealarmsystem.ui

import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.alerts.AlertsFragment
import com.valsavo.firealarmsystem.ui.fire.FireFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

abstract class AlertsTabTest : MainTabsTest() {
    /**
     * A getter rather than a stored value, so each read looks the list up in the fragment's view
     * at that moment.
     */
    protected val alerts get() = fragment<AlertsFragment>().requireView().find<RecyclerView>(R.id.alertsList)
    protected fun alertsView(id: Int) = fragment<AlertsFragment>().requireView().find<TextView>(id)
}

@RunWith(RobolectricTestRunner::class)
class FireAlertsTest : AlertsTabTest() {
    private val fires get() = fragment<FireFragment>().requireView().find<RecyclerView>(R.id.list)

    @Test
    fun fire1ThenFire2ThenBackOpensAndResolvesTheAlertsWithTheirSound() {
        launch()
        stub.setRegister(1, 26, true)
        // The row must name both the post and the panel and must say fire 1. singleOrNull makes a
        // second row fail the check.
        waitFor("the fire 1 alert") { alerts.texts().singleOrNull()?.let { "post, ППК 1" in it && "Пожар 1" in it } == true }
        assertEquals("ru_fire", sound())
        tab(1)
        // texts() joins a row's visible TextViews with spaces, so the tile reads as the panel name
        // followed by the post.
        waitFor("the fire tile") { fires.texts() == listOf("ППК 1 post") }

        stub.setRegister(1, 27, true)
        // The tile shows fire 2 only through its background colour, so this compares the
        // ColorDrawable's colour with the fire-2 resource. A background that is not a
        // ColorDrawable gives null, and the wait goes on.
        waitFor("fire 2 on the fire tab") {
            (fires.rows().singleOrNull()?.find<View>(R.id.container)?.background as? ColorDrawable)?.color ==
                ContextCompat.getColor(activity, R.color.alert_fire_2_background)
        }
        tab(0)
        waitFor("both fire alerts") { alerts.texts().size == 2 && alerts.texts().any { "Пожар 2" in it } }

        stub.setRegister(1, 26, false)
        stub.setRegister(1, 27, false)
        // Once both fire registers are cleared, the list is hidden (GONE) and no player is left in
        // the STARTED state.
        waitFor("the alerts resolved") { alerts.visibility == View.GONE && sound() == null }
        tab(1)
        waitFor("the fire tab emptied") { fires.visibility == View.GONE }
        assertNull(sound())
    }
}

@RunWith(RobolectricTestRunner::class)
class MuteAlertTest : AlertsTabTest() {
    @Test
    fun fixingAFireAlertStopsItsSound() {
        launch()
        stub.setRegister(1, 26, true)
        // Both conditions are checked in the same poll. The fix button's label ("Принять") is part
        // of the row's joined text.
        waitFor("the fire sound and its fix button") { sound() == "ru_fire" && alerts.texts().singleOrNull()?.contains("Принять") == true }
        // rows() binds a fresh row through the adapter, so this click reaches the same listener as
        // the fix button on screen.
        alerts.rows().single().find<View>(R.id.fixButton).performClick()
        waitFor("silence") { sound() == null }
        // the silence outlasts the next ticks of the map of PPKs on fire
        repeat(20) { idle(); Thread.sleep(100); assertNull("the sound came back", sound()) }
    }
}

@RunWith(RobolectricTestRunner::class)
class AlertFilterTest : AlertsTabTest() {
    /**
     * Opens the filter dialog, lets set() change its views from the decor view, and confirms. This
     * works only while the filter button is not showing its reset label, because a click in that
     * state clears the filter instead. That is why the test resets before each new filter.
     */
    private fun filter(set: View.() -> Unit) {
        alertsView(R.id.filter).performClick()
        idle()
        dialog()!!.window!!.decorView.set()
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun filteringByTypeAndPhraseNarrowsTheListOrShowsThePlaceholder() {
        launch()
        stub.setRegister(1, 26, true)
        stub.setRegister(2, 25, true)
        waitFor("two alerts") { alerts.texts().size == 2 }
        filter { find<CheckBox>(R.id.f1).isChecked = true }
        waitFor("fire 1 only") { alerts.texts().singleOrNull()?.contains("ППК 1") == true }
        // After a filter is applied, the same button shows the reset label, and clicking it resets
        // the filter instead of opening the dialog.
        assertEquals("Сбросить фильтр", alertsView(R.id.filter).text)
        alertsView(R.id.filter).performClick()
        waitFor("both again") { alerts.texts().size == 2 }
        // The phrase is lower case while the panel is named "ППК 2", so the match is expected to
        // ignore case.
        filter { find<EditText>(R.id.search).setText("ппк 2") }
        waitFor("ППК 2 only") { alerts.texts().singleOrNull()?.contains("Общая неисправность") == true }
        alertsView(R.id.filter).performClick()
        filter { find<CheckBox>(R.id.f2).isChecked = true }
        // With only fire 2 selected, neither alert passes. The list is hidden and tv_note shows
        // the empty-filter text.
        waitFor("the placeholder") { alerts.visibility == View.GONE && alertsView(R.id.tv_note).text == "Нет событий по фильтру" }
    }
}

@RunWith(RobolectricTestRunner::class)
class AlertExportTest : AlertsTabTest() {
    @Test
    fun exportingWritesOneRowPerAlertToThePickedFile() {
        launch()
        stub.setRegister(1, 26, true)
        stub.setRegister(2, 25, true)
        waitFor("two alerts") { alerts.texts().size == 2 }
        alertsView(R.id.btn_save).performClick()
        // events_count must read 2, the number of alerts that will be written.
        waitFor("the export dialog") { dialog()?.findViewById<TextView>(R.id.events_count)?.text?.toString() == "2" }
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
        val file = pickFile()
        // Three lines are the header plus one row per alert.
        waitFor("the file") { file.exists() && file.readLines().size == 3 }
        val rows = file.readLines()
        assertTrue(rows[0].startsWith("ip\t"))
        // Columns 0 to 3 and column 5 of each data row are compared as a set, so row order does
        // not matter. Column 4 is left out of the comparison.
        val cells = rows.drop(1).map { it.split("\t").let { c -> listOf(c[0], c[1], c[2], c[3], c[5]) } }.toSet()
        assertEquals(setOf(listOf("127.0.0.1:${stub.port()}", "post", "ППК 1", "1001", "Пожар 1"),
            listOf("127.0.0.1:${stub.port()}", "post", "ППК 2", "1002", "Общая неисправность")), cells)
    }
}
