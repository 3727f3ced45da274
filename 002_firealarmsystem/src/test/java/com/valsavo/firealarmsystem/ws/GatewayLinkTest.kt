/*
 * These tests check the app's AlarmSystem link against a GatewayStub over a loopback WebSocket.
 * They cover reads, writes and digest-driven listeners on the v2 path, the bare-path mode that
 * yields Ra64, and a server that demands credentials. Each test adds a stick through
 * StickRepository and then polls, because the app, not the test, makes the connection.
 */
package com.valsavo.firealarmsystem.ws

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.protocol.Interfaces
import com.valsavo.firealarmsystem.protocol.register.Ra64
import com.valsavo.firealarmsystem.protocol.register.mpi250.Mpi250
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.stub.GatewayStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

/**
 * The link as the running app makes it: FireTabApp has started AlarmSystem.connect(), a stick is
 * added through StickRepository and points at the stand-in gateway on loopback. Each test class
 * runs in a fresh JVM with its own app (the app's state is process-wide).
 */
abstract class GatewayLinkTest {
    protected val stub: GatewayStub = GatewayStub.start(0)
    /**
     * This is the AlarmSystem from the Koin graph, the same one the app connects through.
     */
    protected val alarmSystem: AlarmSystem = Di.get()

    @After
    fun tearDown() = stub.stop()

    protected fun addStick() = StickRepository.insert(Stick("127.0.0.1:${stub.port()}", "post", "build")).toInt()

    /**
     * The wait makes seconds*10 checks 100 ms apart, so the default is 300 checks. Unlike the
     * screen tests it idles no looper and only evaluates the condition.
     */
    protected fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        repeat(seconds * 10) { if (condition()) return; Thread.sleep(100) }
        throw AssertionError("timed out waiting for $what")
    }
}

@RunWith(RobolectricTestRunner::class)
class V2LinkTest : GatewayLinkTest() {
    @Test
    fun readsWritesAndDigestsOverV2() = runBlocking(Dispatchers.IO) {
        val desk = mutableListOf<Long>()
        val afc = mutableListOf<String>()
        // Only events with fire set record their uid, while the AFC listener below records every
        // name.
        alarmSystem.subscribeDesk(Interfaces.IDeskListener { _, _, uid, fire, _, _, _, _, _, _, _ -> if (fire) desk += uid })
        alarmSystem.subscribeAfc(Interfaces.IAfcListener { _, _, name, _, _, _, _, _ -> afc += name })
        val id = addStick()
        waitFor("connection") { alarmSystem.isConnected(id) }
        val config = alarmSystem.requireConfig(id)
        // AssertSame requires the Mpi250 object itself as the config of a v2 connection.
        assertSame(Mpi250, config)

        assertEquals(1001, alarmSystem.read<Int>(id, 1, config.inf.serialNo))
        assertEquals(24.0f, alarmSystem.read<Float>(id, 1, config.inf.backup.vmain))
        assertEquals(true, alarmSystem.read<Boolean>(id, 1, config.inf.status.ok))
        assertEquals("ППК 2", alarmSystem.read<String>(id, 2, config.cfg.ppkName))

        alarmSystem.write(id, 2, config.cfg.ppkName, "Склад")
        assertEquals("Склад", alarmSystem.read<String>(id, 2, config.cfg.ppkName))
        // The write to CAN 2 must leave panel 1's name register holding "ППК 1" on the server.
        assertEquals("ППК 1", stub.register(1, config.cfg.ppkName.register))

        // An absent register makes the server reply result false with no value, which read is
        // expected to return as null.
        assertNull(alarmSystem.read<Int>(id, 1, 9999))

        // The fire bit is set directly on the server, so the app can only learn of it from a later
        // digest, which by default is sent every 1000 ms.
        stub.setRegister(1, config.inf.status.fire1.register, true)
        // The uid is built from serial 1001, the stick id and CAN 1.
        val uid = AlarmSystem.uniqueId(1001, id, 1)
        waitFor("fire in the digest") { alarmSystem.getState(uid)?.fire1 == true }
        assertTrue(desk.contains(uid))
        assertTrue(afc.contains("ППК 1"))
    }
}

@RunWith(RobolectricTestRunner::class)
class LegacyLinkTest : GatewayLinkTest() {
    @Test
    fun legacyGatewayIsReachedOnTheBarePathWithRa64() = runBlocking(Dispatchers.IO) {
        // Legacy mode is set before the stick is added, so every handshake must use the bare path
        // "/". The server refuses /v2 in this mode, so a connection shows the app reached the bare
        // path.
        stub.setLegacy(true)
        val id = addStick()
        waitFor("connection") { alarmSystem.isConnected(id) }
        assertSame(Ra64, alarmSystem.requireConfig(id))
    }
}

@RunWith(RobolectricTestRunner::class)
class GatewayLoginLinkTest : GatewayLinkTest() {
    @Test
    fun aGatewayThatRefusesIsFlaggedForCredentialsAndTheStoredOnesAreUsed() = runBlocking(Dispatchers.IO) {
        // From here on, a handshake without Basic user:secret is refused by the server with 401.
        stub.setCredentials("user", "secret")
        val id = addStick()
        val dao = Database.roomDatabase.sticksDao
        // The refusal should mark the stick as needing credentials. GetNeedAuthSticks is a stream,
        // and its first value is re-read on each poll.
        waitFor("the need-auth flag") { dao.getNeedAuthSticks().blockingFirst().any { it.id == id } }
        // The credentials are stored first and the flag is cleared after, so the connection that
        // follows shows the stored credentials being sent.
        dao.updateAuth(id, "user", "secret")
        dao.updateNeedAuth(id, false)
        waitFor("connection") { alarmSystem.isConnected(id) }
        assertEquals(1001, alarmSystem.read<Int>(id, 1, alarmSystem.requireConfig(id).inf.serialNo))
    }
}
