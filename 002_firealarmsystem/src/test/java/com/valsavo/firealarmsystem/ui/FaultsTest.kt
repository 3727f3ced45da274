/*
 * Opens FaultFragment for panel CAN 1 of the launched app and checks that its list follows that
 * panel's fault and input registers only, ignoring the fault set on CAN 2.
 */
package com.valsavo.firealarmsystem.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.faults.FaultFragment
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PpkFaultsTest : MainTabsTest() {
    @Test
    fun theFaultsOfAPpkComeAndGoWithThePanel() {
        launch()
        stub.setRegister(1, 25, true)
        stub.setRegister(1, 12, 3)
        stub.setRegister(2, 25, true)
        // what the router does on NavigationBus.showAfcFaults for the opened PPK
        AfcEventBus.afcId = AlarmSystem.complexId(stickId, 1)
        AfcEventBus.afcSerial = 1001
        // Added after afcId and afcSerial are set, straight into the content view instead of
        // through the router.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FaultFragment()).commitNow()
        val list = fragment<FaultFragment>().requireView().find<RecyclerView>(R.id.list)
        waitFor("the faults of ППК 1") {
            // Expects exactly two rows: the general fault and the input-1 fault that register 12
            // at 3 produces. CAN 2's fault must not appear.
            list.texts().let { it.size == 2 && it.any { "Общая неисправность" in it } && it.any { "Неисправность входа 1" in it } }
        }

        stub.setRegister(1, 25, false)
        stub.setRegister(1, 12, 1)
        // With register 25 cleared and register 12 back at 1 there are no faults left, so the list
        // is hidden.
        waitFor("no faults left") { list.visibility == View.GONE }
    }
}
