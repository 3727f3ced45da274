/*
 * Keeps one CanEthWebSocket per stored stick, keyed by stick id, creating, reopening and pruning
 * them against StickRepository's stick list on a five-second tick that starts once connect is
 * called. Each digest a socket reports goes into an unbounded channel, and a single collector on
 * applicationScope hands it to the digest listeners. The collector then folds it in parseState
 * into a per-uid State and fans the result out to the desk, AFC and event listeners. Register
 * reads and writes go to the socket for the given id; with no socket, reads give null and writes
 * do nothing. The companion packs serial, stick id and channel into 64-bit uids and unpacks them.
 */
package com.valsavo.firealarmsystem.ws

import com.google.gson.Gson
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketState
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.module.dev.DevSettings
import com.valsavo.firealarmsystem.protocol.Interfaces.IAfcListener
import com.valsavo.firealarmsystem.protocol.Interfaces.IDeskListener
import com.valsavo.firealarmsystem.protocol.Interfaces.IEventListener
import com.valsavo.firealarmsystem.protocol.StateManager.State
import com.valsavo.firealarmsystem.protocol.marm.Marm.Message
import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.utils.applicationScope
import com.valsavo.firealarmsystem.utils.intervalFlow
import io.reactivex.Flowable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

class AlarmSystem {

    private val gson: Gson by Di.inject()
    private val devSettings: DevSettings by Di.inject()

    /**
     * Copy-on-write lists let listeners subscribe or unsubscribe while a dispatch loop is
     * iterating, without disturbing that loop.
     */
    private val digestListeners = CopyOnWriteArrayList<DigestListener>()
    private val marmListeners = CopyOnWriteArrayList<MarmListener>()
    private val afcListeners = CopyOnWriteArrayList<IAfcListener>()
    private val eventListeners = CopyOnWriteArrayList<IEventListener>()
    private val deskListeners = CopyOnWriteArrayList<IDeskListener>()

    /**
     * With unlimited capacity, trySend from a socket callback does not fail for lack of room, so
     * slow listeners delay digests but do not lose them.
     */
    private val _digestChannel = Channel<ReceivedDigest>(Channel.UNLIMITED)
    private val _marmChannel = Channel<ReceivedMarmMessage>(Channel.UNLIMITED)

    /**
     * Set by connect, so a second call returns without launching another polling loop.
     */
    private var started: Boolean = false

    private val wsArray = ConcurrentHashMap<Int, CanEthWebSocket>()
    private val wsFactory = WebSocketFactory()
    /**
     * Entries are created on the first digest for a uid and then updated in place by later
     * digests.
     */
    private val alarmStates = ConcurrentHashMap<Long, State>()
    /**
     * Holds the same uids as the keys of alarmStates and is exposed through uids.
     */
    private val uidSet = Collections.synchronizedSet(mutableSetOf<Long>())

    init {
        // The try wraps the whole step, so if one listener throws, the remaining listeners and
        // parseState are skipped for that digest, but collection goes on.
        _digestChannel.receiveAsFlow().onEach { (canEthId, digest) ->
            try {
                digestListeners.forEach { it.onNewDigest(canEthId, digest) }
                parseState(canEthId, digest)

            } catch (t: Exception) {
                Timber.w(t)
            }
        }.catch {
            Timber.w(it)
        }.launchIn(applicationScope)
        // A throwing marm listener skips the remaining listeners for that message only.
        _marmChannel.receiveAsFlow().onEach { (canEthId, message) ->
            try {
                marmListeners.forEach { it.onNewMessage(canEthId, message) }

            } catch (t: Exception) {
                Timber.w(t)
            }
        }.catch {
            Timber.w(it)
        }.launchIn(applicationScope)
    }

    /**
     * Every one-second tick cancels the previous combine and rebuilds it from the current map, so
     * added or removed sockets appear within about a second. Each getter call builds a new
     * Flowable.
     */
    val raStates: Flowable<Map<Int, WebSocketState>>
        get() = intervalFlow(period = 1, TimeUnit.SECONDS).transformLatest {
            emitAll(combine(wsArray.map { entry -> entry.value.stateFlow.map { entry.key to it } }) { it.toMap() })
        }.asFlowable(Dispatchers.IO)

    fun connect() {
        if (started) return
        started = true
        // combine runs the check on every tick and also whenever the stick list changes.
        // Reconnects run first, then sockets of sticks no longer listed are dropped.
        combine(
            intervalFlow(period = 5, unit = TimeUnit.SECONDS),
            StickRepository.flowAllSticks()
        ) { _, sticks ->
            sticks.forEach { checkConnection(it) }
            clearDeletedSockets(sticks)
        }.launchIn(applicationScope)
    }

    inline fun <reified T : Any> registerFlow(
        canEthId: Int,
        can: Int,
        register: Register,
        refreshSeconds: Int? = null,
        retry: Int = 3
    ): Flow<T> {
        return registerFlow<T>(canEthId, can, register.register, refreshSeconds, retry)
    }

    inline fun <reified T : Any> registerFlow(
        canEthId: Int,
        can: Int,
        register: Int,
        refreshSeconds: Int? = null,
        retry: Int = 3
    ): Flow<T> {
        // Чтение повторяется до первого непустого значения, но не более retry раз
        val registerFlow = flow {
            // With retry 0 or less, the loop never runs and the flow completes without emitting.
            // With retry 3 and three null reads, it also emits nothing.
            for (i in 0 until retry) {
                val value = read<T>(canEthId, can, register)
                if (value != null) {
                    emit(value)
                    break
                }
            }
        }
        if (refreshSeconds == null) return registerFlow
        // Each tick restarts the read and cancels one still in progress. If the buffer fills,
        // newer ticks are dropped instead of suspending the timer.
        return intervalFlow(refreshSeconds.toLong(), TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .flatMapLatest { registerFlow }
    }

    private suspend fun clearDeletedSockets(sticks: List<Stick>) = withContext(Dispatchers.Default) {
        // Sticks without an id add nothing to ids, so any socket under such a key is removed.
        val ids = sticks.mapNotNull { it.id }
        // filterKeys iterates a copy, so removing from wsArray inside the loop is allowed.
        // Example: sockets 1, 2, 3 and stick ids [1, 3] cause socket 2 to be disconnected and
        // removed.
        wsArray.filterKeys { ids.contains(it).not() }.forEach {
            wsArray[it.key]?.disconnect()
            wsArray.remove(it.key)
        }
    }

    private suspend fun checkConnection(stick: Stick) = withContext(Dispatchers.IO) {
        val id = stick.id ?: return@withContext
        // A stick refused for its credentials waits for new ones (MpiAuthPresenter.saveAuth):
        // retrying it would be refused again, and each refusal would clear what the user saves.
        if (stick.needAuth) return@withContext
        val socket = wsArray[id]
        if (socket == null) {
            // The socket is connected before it is stored in wsArray.
            val activeSocket = CanEthWebSocket(
                canEthId = id,
                scope = applicationScope,
                webSocketFactory = wsFactory,
                gson = gson,
                devSettings = devSettings,
                digestListener = object : CanEthWebSocket.DigestListener {
                    override fun onDigest(digest: PpkDigest) {
                        Timber.d("onDigest: $digest")
                        // Each digest is tagged with the stick id captured here, not with any id
                        // carried in the digest.
                        _digestChannel.trySend(ReceivedDigest(id, digest))
                    }
                }
            )
            activeSocket.connect(stick.address(), false)
            wsArray[id] = activeSocket
        } else {
            // Only CLOSED or CLOSING sockets are reopened; sockets that are connecting or open are
            // left as they are.
            if (listOf(WebSocketState.CLOSED, WebSocketState.CLOSING).contains(socket.state)) {
                Timber.d("Отключение из-за неправильного состояния сокета: ${socket.state}")
                socket.disconnect()
                socket.connect(stick.address(), false)
            }
        }
    }

    // The credentials stored on the stick (MpiAuthInteractor) go into the URL's user info.
    private fun Stick.address() = username?.let { "$it:${password.orEmpty()}@$ip" } ?: ip

    /**
     * While the stick stays in the repository and needAuth is false, the next five-second check
     * creates a new socket for it.
     */
    fun disconnect(stick: Stick) {
        val id = stick.id ?: return
        val socket = wsArray[id] ?: return
        socket.disconnect()
        wsArray.remove(id)
    }

    fun getCanEthWebSocket(canEthId: Int): CanEthWebSocket? {
        return wsArray[canEthId]
    }

    fun isConnected(stickId: Int): Boolean {
        // False both when no socket exists for the id and when its state is anything but OPEN.
        return wsArray[stickId].let { it?.state == WebSocketState.OPEN }
    }

    fun getConfig(canEthId: Int) = wsArray[canEthId]?.config

    /**
     * Throws IllegalArgumentException when there is no socket or its config is null.
     */
    fun requireConfig(canEthId: Int) = requireNotNull(getConfig(canEthId))

    suspend inline fun <reified T : Any> read(canEthId: Int, can: Int, register: Register?): T? {
        // A null register gives null without touching any socket.
        if (register == null) return null
        return read(canEthId, can, register.register)
    }

    suspend inline fun <reified T : Any> read(canEthId: Int, can: Int, register: Int): T? {
        val value = getCanEthWebSocket(canEthId)?.read(can, register)
        // The socket returns decimals as Double, so they are converted to Int for T = Int and
        // narrowed to Float otherwise before the cast. This means T = Double never matches and
        // gives null.
        return if (value is Double) (if (T::class == Int::class) value.toInt() else value.toFloat()) as? T else value as? T
    }

    suspend fun <T> write(canEthId: Int, can: Int, register: Int, value: T) {
        // A write to an id with no socket is silently dropped.
        wsArray[canEthId]?.write(can, register, value)
    }

    suspend fun <T> write(canEthId: Int, can: Int, register: Register, value: T) {
        wsArray[canEthId]?.write(can, register.register, value)
    }

    /**
     * Null until the first digest for that uid has been parsed.
     */
    fun getState(uid: Long): State? = alarmStates[uid]

    fun addDigestListener(digestListener: DigestListener) {
        digestListeners.add(digestListener)
    }

    fun removeDigestListener(digestListener: DigestListener) {
        digestListeners.remove(digestListener)
    }

    val uids: MutableSet<Long>
        get() = uidSet

    fun subscribeAfc(listener: IAfcListener) {
        afcListeners.add(listener)
    }

    fun unsubscribeAfc(listener: IAfcListener) {
        afcListeners.remove(listener)
    }

    fun subscribeEvent(listener: IEventListener) {
        eventListeners.add(listener)
    }

    fun unsubscribeEvent(listener: IEventListener) {
        eventListeners.remove(listener)
    }

    fun subscribeDesk(listener: IDeskListener) {
        deskListeners.add(listener)
    }

    fun unsubscribeDesk(listener: IDeskListener) {
        deskListeners.remove(listener)
    }

    private fun sendAfc(
        serial: Long,
        id: Int,
        name: String,
        info: Boolean,
        offFlag: Boolean,
        turn: Boolean,
        eFire1: Boolean,
        eFire2: Boolean
    ) {
        // parseState fills the info, offFlag and turn parameters with fault, fire1 and fire2.
        afcListeners.forEach {
            it.onAfcMessage(
                serial,
                id,
                name,
                info,
                offFlag,
                turn,
                eFire1,
                eFire2
            )
        }
    }

    private fun sendEvents(id: Int, aeHigh: Long, aeLow: Long, aexHigh: Long, aexLow: Long) {
        // Called with high and low words in the order evH, evL, xevH, xevL.
        eventListeners.forEach {
            it.onEventMessage(
                id,
                aeHigh,
                aeLow,
                aexHigh,
                aexLow
            )
        }
    }

    private fun sendDeskEvent(
        time: Long,
        id: Int,
        uid: Long,
        fire: Boolean,
        fault: Boolean,
        diversions: Int,
        auto: Int,
        evFault: Boolean,
        evAuto: Boolean,
        evReserve: Boolean,
        evWork: Boolean,
    ) {
        // parseState passes evPower as evReserve.
        deskListeners.forEach {
            it.onMessage(
                time,
                id,
                uid,
                fire,
                fault,
                diversions,
                auto,
                evFault,
                evAuto,
                evReserve,
                evWork
            )
        }
    }

    /**
     * The digest's own id is merged with the stick id into a uid. Example: shortId 2 and
     * digest.digest 5 give complexId 5 or 512 = 517, and uid = (serial and 0xFFFFFFFF) or (517 shl
     * 32). The arrays need at least 4 entries in f, 2 in fi and s, 7 in v and 5 in evs. A shorter
     * array throws, and the collector logs it after earlier fields are already updated.
     */
    private fun parseState(shortId: Int, digest: PpkDigest) {
        val serial = digest.serial
        val id = complexId(shortId, digest.digest)
        val uid = uniqueId(serial, id)
        // This is the only place states are created, and it runs sequentially on the single digest
        // collector.
        val state = alarmStates[uid] ?: run {
            val state = State()
            alarmStates[uid] = state
            uidSet.add(uid)
            state
        }
        state.name = digest.name
        // toByte keeps only the low 8 bits of rf and aoff.
        state.stateRf = digest.rf.toByte()
        state.auto = digest.aoff.toByte()
        val evL = digest.evL
        val evH = digest.evH
        val xevL = digest.xevL
        val xevH = digest.xevH
        state.fault = digest.flt
        val f = digest.f
        val fire1 = f[0]
        state.fire1 = fire1
        val fire2 = f[1]
        state.fire2 = fire2
        state.eFire1 = f[2]
        state.eFire2 = f[3]
        val fi = digest.fi
        state.setInputI(0, fi[0])
        state.setInputI(1, fi[1])
        val s = digest.s
        state.setSameI(0, s[0])
        state.setSameI(1, s[1])
        val v = digest.v
        for (i1 in 0..6) {
            state.setValveI(i1, v[i1])
        }
        val evs = digest.evs
        val evFault = evs[0]
        val evAuto = evs[1]
        val evPower = evs[2]
        val evWork = evs[3]
        val evFire = evs[4]
        state.evStateFire = evFire
        state.evStateFault = evFault
        state.evStatePower = evPower
        state.evStateAoff = evAuto
        state.evStateWork = evWork
        val stats = digest.stats
        // When stats holds fewer than two elements, diversions is 0. toByte keeps only the low
        // 8 bits.
        val diversions = if (stats.size > 1) stats[1] else 0
        state.diversions = diversions.toByte()
        // The time stamp is when the digest was parsed on this device, not a time from the digest.
        val time = System.currentTimeMillis()
        state.time = time
        sendDeskEvent(
            time,
            shortId,
            uid,
            fire1 or fire2,
            state.fault,
            diversions,
            state.auto.toInt(),
            evFault,
            evAuto,
            evPower,
            evWork
        )
        sendAfc(
            serial,
            id,
            state.name,
            state.fault,
            fire1,
            fire2,
            state.eFire1,
            state.eFire2
        )
        sendEvents(id, evH, evL, xevH, xevL)
    }

    data class ReceivedDigest(val canEthId: Int, val digest: PpkDigest)

    data class ReceivedMarmMessage(val canEthId: Int, val message: Message)

    companion object {
        fun getCan(serial: Long, stickId: Int, afcId: Int): Long {
            // Gives afcId's low 8 bits back as a Long, so serial and stickId do not affect the
            // result. Example: afcId 300 gives 44.
            return afcFromUnique(uniqueId(serial, stickId, afcId)).toLong()
        }

        /**
         * Создается как (serial, ID-шник пульта, номер канала)
         */
        fun uniqueId(serial: Long, stickId: Int, afcId: Int): Long {
            return uniqueId(serial, complexId(stickId, afcId))
        }

        /**
         * Соединяет серийный номер модема и ID сокета. Серийный номер занимает первый слова, а интовый идентификатор второй
         */
        fun uniqueId(serial: Long, complexId: Int): Long {
            // The serial keeps only its low 32 bits. Shifting by 32 drops the sign extension from
            // toLong, so a negative complexId still fills exactly the high half.
            return serial and 0xFFFFFFFFL or (complexId.toLong() shl 32)
        }

        /**
         * Возвращает ID шлейфа
         */
        fun afcFromUnique(uid: Long): Int {
            return afcFromComplexId(complexFromUnique(uid))
        }

        /**
         * Возвращает ID шлейфа из интового идентификатора
         */
        fun afcFromComplexId(complexId: Int): Int {
            // Takes the low 8 bits. Example: 517 gives 5.
            return (complexId and 0xff)
        }

        /**
         * Возвращает составной идентификатор
         */
        fun complexFromUnique(uid: Long): Int {
            // The unsigned shift returns the high 32 bits unchanged, undoing the shift in
            // uniqueId.
            return (uid ushr 32).toInt()
        }

        fun complexId(stickId: Int, afcId: Int): Int {
            // afcId must fit in 8 bits, or it overlaps the stick bits. Example: stick 0 with
            // channel 256 equals stick 1 with channel 0. The stick id's top 8 bits are lost.
            return afcId or (stickId shl 8)
        }

        fun serialFromUnique(uid: Long): Long {
            // This returns uid whole, so the complexId in the high 32 bits is kept (StateManager
            // hands it on so that AlertRepository can find the PPK). Mask with 0xFFFFFFFFL to get
            // only the serial.
            return uid
        }

        /**
         * Возвращает ID пульта
         */
        fun stickFromComplexId(complexId: Int): Int {
            // Inverse of complexId for the stick part. Example: 517 gives 2.
            return complexId ushr 8
        }
    }
}
