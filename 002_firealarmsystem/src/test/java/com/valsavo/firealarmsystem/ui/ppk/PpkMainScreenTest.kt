package com.valsavo.firealarmsystem.ui.ppk

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PpkRenameTest : PpkScreenTest() {
    @Test
    fun headerShowsThePpkAndARenameWritesBothNameRegisters() {
        val view = openPpk(2).requireView()
        waitFor("header") { view.findViewById<TextView>(R.id.tv_afc_serial).text.endsWith("1002") }
        assertEquals("ППК 2", view.findViewById<TextView>(R.id.tv_name).text.toString())
        view.findViewById<TextView>(R.id.tv_name).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit)!!.setText("Склад номер 9")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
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
        dialog.listView.performItemClick(null, 1, 1)
        waitFor("manual mode on the stand-in") { stub.register(2, 3841) == 1 }
        assertEquals(0, stub.register(1, 3841))
        val sound = view.findViewById<android.widget.CompoundButton>(R.id.switch_sound)
        val before = sound.isChecked
        sound.performClick()
        waitFor("beeper on the stand-in") { stub.register(2, 3861) == before }
        assertEquals(false, stub.register(1, 3861))
    }
}
