/*
 * Runs the users, sticks, PPK, alert, archive and event queries against the databases the app
 * builds at start. Each test adds its own rows and reads them back through the DAOs and
 * StickRepository. The stick helper inserts a Stick and returns a copy carrying the new id, which
 * later rows use to point at that stick.
 */
package com.valsavo.firealarmsystem.data

import android.database.sqlite.SQLiteDatabase
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.ArchiveDatabase
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import com.valsavo.firealarmsystem.data.room.entity.Event
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.module.archive.ArchivePagingInteractor
import com.valsavo.firealarmsystem.repositories.StickRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The databases as the app opens them: FireTabApp starts Di, whose data module builds them. Users with one autologin user; sticks with credentials. */
@RunWith(RobolectricTestRunner::class)
class UsersAndSticksQueriesTest {
    private val db: AppDatabase get() = Database.roomDatabase

    /**
     * insert returns the new row ids. The first one, as Int, goes into the copy, since the Stick
     * built here carries no id.
     */
    private fun stick(ip: String) = Stick(ip, "post $ip", "build $ip").let { it.copy(id = db.sticksDao.insert(it)[0].toInt()) }

    @Test
    fun usersAndSticksQueries() = runBlocking(Dispatchers.IO) {
        val dao = db.usersDao
        val ids = dao.insert(
            User(login = "first", password = "111111", accessTimeMin = 10, isAdmin = false, isAutologin = true, isEditable = true),
            User(login = "second", password = "222222", accessTimeMin = 10, isAdmin = false, isAutologin = false, isEditable = true),
        )
        // Switching autologin on for the second user must switch it off for the first, leaving
        // only "second" among the autologin users.
        dao.updateUserAutologin(dao.getUser(ids[1].toInt())!!.copy(isAutologin = true))
        assertEquals(listOf("second"), dao.getAutologged().map { it.login })

        val sticks = db.sticksDao
        val a = stick("127.0.0.1:1")
        val b = stick("127.0.0.1:2")
        sticks.updateNeedAuth(b.id!!, true)
        // blockingFirst takes the first list the query stream emits. Only b is listed while it is
        // flagged.
        assertEquals(listOf(b.id), sticks.getNeedAuthSticks().blockingFirst().map { it.id })
        sticks.updateAuth(b.id!!, "user", "pass")
        sticks.updateNeedAuth(b.id!!, false)
        val stored = sticks.getStick(b.id!!).blockingGet()
        assertEquals("user" to "pass", stored.username to stored.password)
        assertTrue(sticks.getNeedAuthSticks().blockingFirst().isEmpty())
        // getSticksNb lists both sticks in id order, with n equal to 0 for each here.
        assertEquals(listOf(a.id to 0, b.id to 0), sticks.getSticksNb().blockingFirst().map { it.id to it.n })
    }
}

/** The databases as the app opens them: FireTabApp starts Di, whose data module builds them. PPKs by (address, serial); active alerts with their stick and PPK, muted. */
@RunWith(RobolectricTestRunner::class)
class PpkAndAlertQueriesTest {
    private val db: AppDatabase get() = Database.roomDatabase

    private fun stick(ip: String) = Stick(ip, "post $ip", "build $ip").let { it.copy(id = db.sticksDao.insert(it)[0].toInt()) }

    @Test
    fun ppkAndAlertQueries() = runBlocking(Dispatchers.IO) {
        val s = stick("127.0.0.1:1")
        // A PPK is found by address and serial together; getAFC and cGetAFC take the address
        // first.
        StickRepository.insertOrKeepAFCs(listOf(AFC(1001, s.id!!, 0x101, "one"), AFC(1002, s.id!!, 0x102, "two")))
        assertEquals("two", StickRepository.getAFC(0x102, 1002).blockingGet().name)
        // Address 0x101 with serial 1002 belongs to neither row, although each value exists on its
        // own, so the result is null.
        assertNull(StickRepository.cGetAFC(0x101, 1002))
        assertEquals("one", db.sticksDao.getPpkBySerial(s.id!!, 1001)?.name)
        StickRepository.updateName(AFC(1001, s.id!!, 0x101, "one"), "renamed")
        assertEquals("renamed", StickRepository.cGetAFC(0x101, 1001)?.name)
        StickRepository.delete(AFC(1002, s.id!!, 0x102, "two"))
        assertEquals(listOf(1001L), StickRepository.getAllAFC().map { it.serial })
        // uid depends only on the fields the copy shares with the stored row, so a copy with an
        // empty name gives the same uid.
        assertEquals(listOf(AFC(1001, s.id!!, 0x101, "").uid()), StickRepository.getAllUids())

        val dao = db.alertsDao
        // Inserted fault first with time 1000, then fire with time 500.
        dao.insert(Alert("fault", 1001, 0x101, 1000, Alert.TYPE_FAULT), Alert("fire", 1001, 0x101, 500, Alert.TYPE_FIRE1))
        val active = dao.getAlertPOJOs().blockingFirst()
        // The fire alert comes first although it was inserted second and has the smaller time.
        assertEquals(listOf(Alert.TYPE_FIRE1, Alert.TYPE_FAULT), active.map { it.type })
        // Each alert is joined with its stick and its PPK: address comes from the stick's post
        // address, location from the PPK's new name, and ip from the stick.
        assertEquals(listOf("post 127.0.0.1:1", "renamed", "127.0.0.1:1"), active[0].let { listOf(it.address, it.location, it.ip) })
        // muteSound takes a type and an address. Only the fire alert at 0x101 loses its sound; the
        // fault alert keeps it.
        dao.muteSound(Alert.TYPE_FIRE1, 0x101)
        assertEquals(listOf(false, true), dao.getAlertPOJOs().blockingFirst().map { it.sound })
    }
}

/** The databases as the app opens them: FireTabApp starts Di, whose data module builds them. Archive pages without a gap; event names per stick. */
@RunWith(RobolectricTestRunner::class)
class ArchiveAndEventQueriesTest {
    private val db: AppDatabase get() = Database.roomDatabase

    private fun stick(ip: String) = Stick(ip, "post $ip", "build $ip").let { it.copy(id = db.sticksDao.insert(it)[0].toInt()) }
    private val archive: ArchiveDatabase get() = Di.getKoin().get()

    @Test
    fun archiveAndEventQueries() = runBlocking(Dispatchers.IO) {
        // 120 archive events, all of type 1, with times 1000 to 1119.
        archive.eventDao.insert(*Array(120) { ArchiveEvent(type = 1, time = 1000L + it) })
        val paging = ArchivePagingInteractor(archive.eventDao, db.sticksDao)
        // Together, pages 1 and 2 hold the 100 newest events, newest first, from 1119 down to
        // 1020. Nothing is missing or repeated where they meet, and the 20 oldest fall beyond page
        // 2.
        val page1 = paging.getPage(5000, 1, emptyList(), "", emptyList()).map { it.time }
        val page2 = paging.getPage(5000, 2, emptyList(), "", emptyList()).map { it.time }
        assertEquals((1119L downTo 1020L).toList(), page1 + page2)
        // minTimestamp covers the whole table, not just the pages read.
        assertEquals(1000L, archive.eventDao.minTimestamp())
        val a = stick("127.0.0.1:1")
        val b = stick("127.0.0.1:2")
        // name joins name1 and name2 directly, so the trailing space in "Коридор " is what
        // separates it from "2".
        db.eventDao.insert(Event(canEthId = a.id!!, slot = 3, name1 = "Коридор ", name2 = "2", active = false),
            Event(canEthId = b.id!!, slot = 3, name1 = "Склад", name2 = "", active = true))
        assertEquals("Коридор 2", db.eventDao.getEvent(a.id!!, 3)?.name)
        // Events belong to a stick. Slot 3 exists on both sticks, and only b's event is listed for
        // b.
        assertEquals(listOf("Склад"), db.eventDao.getAllEvents(b.id!!).map { it.name })
        // After the stick is deleted, no events are listed for its id.
        db.sticksDao.deleteById(a.id!!)
        assertTrue(db.eventDao.getAllEvents(a.id!!).isEmpty())
    }
}
