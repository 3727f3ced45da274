/*
 * Base for tests that run MainActivity and its tabs against a GatewayStub. The stub is started per
 * test instance and stopped after each test. launch() registers the stub as a gateway, builds the
 * activity and blocks until both panels are stored. The other helpers poll the main looper with
 * waitFor, read lists through adapter-bound rows, and find the playing sound among the shadow
 * MediaPlayers recorded as they were created.
 */
package com.valsavo.firealarmsystem.ui

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.mainscreen.MainActivity
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.stub.GatewayStub
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The launched app (MainActivity and its tabs) fed by the stand-in gateway: panel CAN 1 is
 * "ППК 1" (serial 1001), CAN 2 is "ППК 2". Registers: 25 fault, 26 fire 1, 27 fire 2, 12 input 1.
 */
abstract class MainTabsTest {
    protected val stub: GatewayStub = GatewayStub.start(0)
    private val players = mutableListOf<MediaPlayer>()
    protected lateinit var activity: MainActivity
    protected var stickId = 0

    init {
        // Every media source reports an hour-long duration and no preparation delay, so a looping
        // alert sound stays STARTED for the whole test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        // sound() also reads this list, so both sides lock on it.
        ShadowMediaPlayer.setCreateListener { player, _ -> synchronized(players) { players += player } }
    }

    @After
    fun tearDown() = stub.stop()

    protected fun launch() {
        // stickId is set only here, so subclasses that use it must call launch() first.
        stickId = io { StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val alarmSystem: AlarmSystem = com.valsavo.firealarmsystem.Di.get()
        // Tests read panel rows right after launch(), so it returns only once the gateway is
        // connected and both panels are stored.
        waitFor("both panels") { alarmSystem.isConnected(stickId) && io { StickRepository.getAllAFC() }.size == 2 }
    }

    protected fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    protected fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        // Each of the seconds * 10 rounds advances the main looper by 100 ms, checks the
        // condition, then sleeps 100 ms. The default of 30 gives 300 checks, and the first true
        // result returns.
        repeat(seconds * 10) { idle(); if (condition()) return; Thread.sleep(100) }
        throw AssertionError("timed out waiting for $what")
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    protected fun tab(i: Int) {
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(i)!!.select()
        idle()
    }

    protected inline fun <reified T : Fragment> fragment() = activity.supportFragmentManager.fragments.filterIsInstance<T>().first()

    /** Each row of the list bound as the user sees it. */
    protected fun RecyclerView.rows(): List<View> = rowViews(this)

    /**
     * Views that are not VISIBLE give an empty string, so hidden parts of a row never enter the
     * matched text.
     */
    protected fun View.text(): String = when {
        visibility != View.VISIBLE -> ""
        this is TextView -> text.toString()
        this is ViewGroup -> (0 until childCount).joinToString(" ") { getChildAt(it).text() }.trim()
        else -> ""
    }

    /**
     * A hidden list reads as empty, even if its adapter still holds rows.
     */
    protected fun RecyclerView.texts() = if (visibility == View.VISIBLE) rows().map { it.text() } else emptyList()

    /** The looping sound now playing: "fault", "ru_fire" or null. */
    protected fun sound(): String? = synchronized(players) { players.toList() }.map { shadowOf(it) }
        .firstOrNull { it.state == ShadowMediaPlayer.State.STARTED }?.dataSource?.let { ds ->
            listOf("fault", "ru_fire").first {
                // The first STARTED player's source is compared with each raw resource's Uri in
                // turn. A source matching neither makes first throw NoSuchElementException.
                ds == DataSource.toDataSource(FireTabApp.context, Uri.parse("android.resource://${FireTabApp.context.packageName}/raw/$it"))
            }
        }

    protected fun dialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    protected fun <T : View> View.find(id: Int) = findViewById<T>(id)

    /** Answers the app's document picker with a new file and returns the file. */
    protected fun pickFile(): File {
        // The temp file is deleted at once, so exists() turns true only after the app writes it.
        val file = File.createTempFile("export", ".tsv").apply { delete() }
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the document picker") {
            // nextStartedActivityForResult consumes each intent, so a request found in an earlier
            // round is kept and intents of other actions are skipped.
            request = shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CREATE_DOCUMENT } ?: request
            request != null
        }
        // Returns RESULT_OK with the file's Uri as the picked document.
        shadowOf(activity).receiveResult(request!!.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }
}
