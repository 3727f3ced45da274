/*
 * Opens each event editor of a panel through the event settings menu and checks that edits reach
 * the GatewayStub's registers. openFromMenu connects panel 1, records the NavigationBus type the
 * menu button emits, builds the matching fragment and shows it. row() waits for an attached child
 * of a list, and reg() reads a register back as a Double. Each test presets a register, waits for
 * the editor to show it, clicks a control, and polls until the register holds the expected value.
 */
package com.valsavo.firealarmsystem.ui.event

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.ui.event.event_generation.EventGeneratorFragment
import com.valsavo.firealarmsystem.ui.event.event_input.EventInputsFragment
import com.valsavo.firealarmsystem.ui.event.event_local_and_fix.EventLocalFragment
import com.valsavo.firealarmsystem.ui.event.event_output.EventOutputsFragment
import com.valsavo.firealarmsystem.ui.event.event_selector.EventSelectorFragment
import com.valsavo.firealarmsystem.ui.ppk.PpkScreenTest
import com.valsavo.firealarmsystem.ui.ppk.settings.EventSettingsFragment
import com.valsavo.firealarmsystem.ui.schemes.SchemeFragment
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Opens an editor from the event settings menu: the button's NavigationBus event is turned into
 * the fragment DevicesPresenter shows for it, with its transaction into the content view.
 */
abstract class EventEditorTest : PpkScreenTest() {
    protected fun openFromMenu(button: Int): View {
        connect(1)
        var type: String? = null
        // Subscribed before the click, so the emitted type is captured. That type chooses the
        // fragment below.
        NavigationBus.eventObservable.subscribe { type = it.type }
        show(EventSettingsFragment()).requireView().findViewById<View>(button).performClick()
        // A type with no editor here, or no event at all, fails the test.
        val editor: Fragment = when (type) {
            NavigationBus.EVENT_OPEN_EVENT_INPUTS -> EventInputsFragment()
            NavigationBus.EVENT_OPEN_EVENT_OUTPUTS -> EventOutputsFragment()
            NavigationBus.EVENT_OPEN_EVENT_GENS -> EventGeneratorFragment()
            NavigationBus.EVENT_OPEN_EVENT_SCHEMES -> SchemeFragment()
            NavigationBus.EVENT_OPEN_EVENT_LOCAL_AND_FIX -> EventLocalFragment()
            else -> throw AssertionError("no editor for $type")
        }
        return show(editor).requireView()
    }

    protected fun row(view: View, i: Int, id: Int = R.id.recycler): View {
        val list = view.findViewById<RecyclerView>(id)
        // getChildAt counts attached children, so the index matches an adapter position only while
        // the list is scrolled to the top.
        waitFor("row $i") { list.getChildAt(i) != null }
        return list.getChildAt(i)
    }

    /**
     * Stores count unnamed, inactive events in slots 0 to count - 1, which the event lists then
     * show as rows.
     */
    protected fun addEvents(count: Int = 8) = runBlocking(Dispatchers.IO) {
        Database.roomDatabase.eventDao.insert((0 until count).map { Event(canEthId = stick, slot = it, name1 = "", name2 = "", active = false) })
    }

    /**
     * Null when the register holds no number. Numbers compare as Double, so 128 and 128.0 match.
     */
    protected fun reg(r: Int) = (stub.register(1, r) as? Number)?.toDouble()
}

@RunWith(RobolectricTestRunner::class)
class EventInputsEditorTest : EventEditorTest() {
    @Test
    fun showsAndWritesAnInputsRangeAndEvent() {
        stub.setRegister(1, 2204, 7.5) // cfg.eventIn[0].ron[0].to
        val row = row(openFromMenu(R.id.inputs), 0)
        // The preset range maximum must appear in the row's text.
        waitFor("the stand-in's range") { row.findViewById<TextView>(R.id.tv_r1_max).text.contains("7.5") }
        row.findViewById<View>(R.id.tv_r1_min).performClick()
        enter("2.5")
        // enter() types into the value dialog opened by the click, and 2.5 must land in the min
        // register.
        waitFor("min on the stand-in") { reg(2203) == 2.5 }
        row.findViewById<View>(R.id.tv_e1).performClick()
        enter("300") // out of range: only 128 reaches the device
        waitFor("event on the stand-in") { reg(2202) == 128.0 }
    }
}

@RunWith(RobolectricTestRunner::class)
class EventOutputsEditorTest : EventEditorTest() {
    @Test
    fun showsAndWritesAnOutputsEventAndSwitch() {
        stub.setRegister(1, 2258, 0b10) // cfg.eventOut[0].mode: own fire
        val row = row(openFromMenu(R.id.outputs), 0)
        // Preset 0b10 is the own-fire bit alone, so that switch shows checked.
        waitFor("the stand-in's mode") { row.findViewById<CompoundButton>(R.id.switch_own_fire).isChecked }
        row.findViewById<View>(R.id.switch_no_fire).performClick()
        // The no-fire switch adds bit 0: 0b10 | 0b01 = 3.
        waitFor("mode on the stand-in") { reg(2258) == 3.0 }
        row.findViewById<View>(R.id.tv_e1).performClick()
        enter("300")
        // Here an entry of 300 ends as 255 on the device.
        waitFor("event on the stand-in") { reg(2257) == 255.0 }
    }
}

@RunWith(RobolectricTestRunner::class)
class EventGeneratorEditorTest : EventEditorTest() {
    @Test
    fun showsAndFlipsFaultBitsBelowAndAbove128() {
        stub.setRegister(1, 3512, 0b10) // cfg.evtList.faultMask[0]: event 2
        val view = openFromMenu(R.id.gens)
        addEvents(255)
        // Event 2 is the second row, so its fault marker is shown from the preset bit.
        waitFor("the stand-in's fault bit") { row(view, 1, R.id.events_list).findViewById<View>(R.id.fault).isShown }
        // tv_fault makes the fault mask the one a row click flips.
        view.findViewById<View>(R.id.tv_fault).performClick()
        row(view, 0, R.id.events_list).performClick()
        // Clicking event 1 sets bit 0 beside the preset bit 1: 0b01 | 0b10 = 3.
        waitFor("fault mask on the stand-in") { reg(3512) == 3.0 }
        val list = view.findViewById<RecyclerView>(R.id.events_list)
        // Rows past the first screen exist only after scrolling, so the click waits for position
        // 199's holder.
        list.scrollToPosition(199)
        waitFor("event 200") { list.findViewHolderForAdapterPosition(199) != null }
        list.findViewHolderForAdapterPosition(199)!!.itemView.performClick()
        // Event 200 is index 199 = 6 · 32 + 7, so the test expects bit 7, which is 128, in the
        // word read from register 1204.
        waitFor("fault mask word 7 on the stand-in") { reg(1204) == 128.0 }
    }
}

@RunWith(RobolectricTestRunner::class)
class EventLocalEditorTest : EventEditorTest() {
    @Test
    fun flipsALocalAndAFixedBit() {
        val view = openFromMenu(R.id.local)
        // Eight events are enough to have rows 0 and 1.
        addEvents()
        view.findViewById<View>(R.id.tv_local).performClick()
        row(view, 0, R.id.events_list).performClick()
        // Row 0 is event 1, so bit 0 of the local mask is set, giving 1.
        waitFor("local mask on the stand-in") { reg(3510) == 1.0 }
        waitFor("the local bit shown") { row(view, 0, R.id.events_list).findViewById<View>(R.id.local).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.tv_fix).performClick()
        row(view, 1, R.id.events_list).performClick()
        // Row 1 is event 2, so bit 1 of the archive mask is set, giving 2.
        waitFor("archive mask on the stand-in") { reg(1189) == 2.0 }
    }
}

@RunWith(RobolectricTestRunner::class)
class SchemeEditorTest : EventEditorTest() {
    @Test
    fun buildsASchemeWithEventsChosenInTheSelector() {
        stub.setRegister(1, 3307, 4.0) // cfg.eventLogic[0].offDelay
        val view = openFromMenu(R.id.schemes)
        waitFor("the stand-in's delay") { row(view, 0).findViewById<TextView>(R.id.tv_delay_off).text.contains("4") }
        var selection: List<Int>? = null
        // The conditions click emits SELECT_EVENTS with the current selection as a list, and the
        // selector is built from it. Without that event, selection!! fails.
        NavigationBus.eventObservable.subscribe { if (it.type == NavigationBus.SELECT_EVENTS) selection = it.data as List<Int> }
        row(view, 0).findViewById<View>(R.id.tv_conditions).performClick()
        // The selector is shown over the scheme editor, and tv_ready hands its choice back.
        val selector = show(EventSelectorFragment.newInstance(selection!!)).requireView()
        val list = selector.findViewById<RecyclerView>(R.id.events_list)
        row(selector, 1, R.id.events_list).performClick() // event 2
        list.scrollToPosition(199)
        waitFor("event 200") { list.findViewHolderForAdapterPosition(199) != null }
        list.findViewHolderForAdapterPosition(199)!!.itemView.performClick()
        selector.findViewById<View>(R.id.tv_ready).performClick()
        // Event 2 gives bit 1 of the first word, which is 2. Event 200 gives 128 in word index 6,
        // as 199 = 6 · 32 + 7.
        waitFor("condition events on the stand-in") { reg(3304) == 2.0 && reg(1228) == 128.0 } // evtMask[0], [6]
        // Popping the back stack removes the selector, so the scheme editor's list is reached
        // again under the content view.
        activity.supportFragmentManager.popBackStack()
        idle()
        row(activity.findViewById(android.R.id.content), 0).findViewById<View>(R.id.tv_operation).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Choosing list item 1 must write 1 to the operation register.
        waitFor("operation on the stand-in") { reg(3301) == 1.0 }
        row(activity.findViewById(android.R.id.content), 0).findViewById<View>(R.id.tv_delay_on).performClick()
        enter("5")
        waitFor("delay on the stand-in") { reg(3306) == 5.0 }
    }
}
