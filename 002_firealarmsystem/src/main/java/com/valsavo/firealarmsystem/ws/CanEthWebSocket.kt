/*
 * Keeps one WebSocket connection to a device, sends register read and write requests as JSON text,
 * and matches each JSON reply back to the coroutine waiting for it. Incoming text frames go from
 * onTextMessage into an unbounded channel, which a flow started in init drains through
 * proceedResponse; that either hands a decoded digest to the DigestListener or fans an addr reply
 * out to the registered read or write listeners. read and write suspend on a one-shot listener
 * keyed by address and register, are limited by semaphores, and are retried with a timeout on each
 * try. connect must come first, because with no socket a request sends nothing and only times out.
 */
package com.valsavo.firealarmsystem.ws

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketError
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import com.valsavo.firealarmsystem.module.dev.DevSettings
import com.valsavo.firealarmsystem.protocol.marm.Marm
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.Ra64
import com.valsavo.firealarmsystem.protocol.register.mpi250.Mpi250
import com.valsavo.firealarmsystem.utils.RequestLogger
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import timber.log.Timber

class CanEthWebSocket(
    private val canEthId: Int,
    private val scope: CoroutineScope,
    private val webSocketFactory: WebSocketFactory,
    private val gson: Gson,
    private val devSettings: DevSettings,
    private val digestListener: DigestListener
) : WebSocketAdapter() {

    /**
     * Null before connect and again after disconnect or a disconnection callback; proceedResponse
     * drops every message while it is null.
     */
    private var ws: WebSocket? = null

    /**
     * At most 7 reads and 2 writes are in flight at once; one permit is held across all retries of
     * a request.
     */
    private val readConcurrency = Semaphore(PARALLEL_READ_REQUEST_COUNT)
    private val writeConcurrency = Semaphore(PARALLEL_WRITE_REQUEST_COUNT)

    /**
     * A copy-on-write list lets a listener remove itself inside forEach during dispatch, since
     * iteration runs over a snapshot.
     */
    private val readListeners = CopyOnWriteArrayList<ReadListener>()
    private val writeListeners = CopyOnWriteArrayList<WriteListener>()

    // В эту очередь из прослушивателя поступают сообщения
    private val _readChannel = Channel<String>(Int.MAX_VALUE)
    /**
     * A single collector handles replies one at a time in arrival order, for as long as scope is
     * alive.
     */
    init {
        // Готовим подписчика на эту очередь
        _readChannel.receiveAsFlow()
            .onEach { proceedResponse(it) }
            .launchIn(scope)
    }

    /**
     * Starts at CREATED and changes only in onStateChanged.
     */
    private val _state = MutableStateFlow(WebSocketState.CREATED)

    val state: WebSocketState get() = _state.value

    val stateFlow: Flow<WebSocketState> get() = _state

    val webSocket: WebSocket? get() = ws

    fun connect(address: String, useLegacy: Boolean) {
        val url = if (useLegacy) {
            "ws://$address"
        } else {
            "ws://$address/v2"
        }
        Timber.d("Start ws connect to $url")
        // This timeout, in milliseconds, is set on the shared factory, so it applies to every
        // socket created from it afterwards.
        webSocketFactory.connectionTimeout = 30000
        ws = webSocketFactory.createSocket(url).apply {
            addListener(this@CanEthWebSocket)
            pingInterval = PING_INTERVAL
            setPingPayloadGenerator { "{\"ping\":0}".toByteArray() }
            connectAsynchronously()
        }
    }

    /**
     * Code 1000 is a normal closure; clearSocket then detaches this adapter at once, so later
     * callbacks from the closing socket, including state changes, no longer reach it.
     */
    fun disconnect() {
        Timber.e("ws disconneted")
        ws?.disconnect(1000, "Disconnect")
        clearSocket()
    }

    /**
     * A URI string containing "v2" gives Mpi250; anything else, including no socket (whose string
     * is "null"), gives Ra64.
     */
    val config: Config
        get() = if (ws?.uri.toString().contains("v2")) Mpi250 else Ra64

    /**
     * Up to 5 tries of 1 s each; a timeout or a reply with result false both raise and move on to
     * the next try. A null return means either five failures or a null value read, and the worst
     * case is about 5 s after the permit is taken.
     */
    suspend fun read(can: Int, register: Int): Any? = withContext(Dispatchers.IO) {
        readConcurrency.withPermit {
            repeat(RETRY_COUNT) {
                try {
                    // The labelled return leaves the whole read with the first value that
                    // succeeds.
                    return@withContext withTimeout(REQUEST_TIMEOUT) {
                        readValue(can, register)
                    }
                } catch (e: Exception) {
                    // эта не получилась
                }
            }
            null
        }
    }

    /**
     * Returns Unit on the first confirmed write, or null after 5 failed tries.
     */
    suspend fun <T> write(can: Int, register: Int, value: T): Unit? = withContext(Dispatchers.IO) {
        writeConcurrency.withPermit {
            repeat(RETRY_COUNT) {
                // The index starts at zero, so the first retry is logged as attempt #2.
                if (it > 0) {
                    if (devSettings.requestLogs) {
                        Timber.d("Попытка #${it + 1} записи $can регистра $register")
                        RequestLogger.log("Попытка #${it + 1} записи $can регистра $register")
                    }
                }
                try {
                    withTimeout(REQUEST_TIMEOUT) {
                        writeValue(can, register, value)
                    }
                    // записали
                    return@withContext Unit
                } catch (e: Exception) {
                    // эта не получилась
                }
                // Reached after every failed try, including the last one.
                if (devSettings.requestLogs) {
                    Timber.d("Ошибка записи can $can регистра $register")
                    RequestLogger.log("Ошибка записи can $can регистра $register")
                }
            }
            null
        }
    }

    override fun onConnectError(websocket: WebSocket?, cause: WebSocketException?) {
        Timber.d("onConnectError: $cause websocketIP: ${websocket?.uri?.host}")
        // A server that does not upgrade the /v2 path is reconnected on the bare address, with the
        // same credentials and port. Only a v2 URL falls back, so this does not loop.
        if (cause?.error == WebSocketError.NOT_SWITCHING_PROTOCOLS && websocket?.uri?.path == "/v2") {
            // Not a v2 endpoint, fall back to legacy
            websocket?.uri?.rawAuthority?.let { connect(it, true) }
        }
        websocket?.let {
            Timber.d("Connect error: ${websocket.uri}")
        }
    }

    /**
     * Clearing here makes proceedResponse ignore any late frames and turns config back to Ra64.
     */
    override fun onDisconnected(
        websocket: WebSocket?,
        serverCloseFrame: WebSocketFrame?,
        clientCloseFrame: WebSocketFrame?,
        closedByServer: Boolean
    ) {
        clearSocket()
        websocket?.let {
            Timber.d("Disconnected: ${it.uri}")
        }

        clientCloseFrame?.closeReason?.let {
            Timber.d("Client reason: $it")
        }
        serverCloseFrame?.closeReason?.let {
            Timber.d("Server reason: $it")
        }
    }

    /**
     * An authorization failure on a socket with an authority reports canEthId to
     * MpiAuthInteractor.needAuth and skips the stack trace log.
     */
    override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
        Timber.d("onError: $cause")
        if (cause?.message?.contains("not authorized") == true) {
            if (websocket?.uri?.authority != null) {
                MpiAuthInteractor.needAuth(canEthId)
            }
            return
        }
        Timber.d(cause)
    }

    /**
     * The channel is unbounded, so trySend does not block the library's callback thread.
     */
    override fun onTextMessage(websocket: WebSocket?, text: String?) {
        if (text != null) {
            _readChannel.trySend(text)
        }
    }

    override fun onConnected(
        websocket: WebSocket?,
        headers: Map<String, List<String>>?
    ) {
        if (websocket != null) {
            Timber.d("Connected: ${websocket.uri} ${headers} ${websocket.state.name}")
        }
    }

    override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState?) {
        Timber.d("onStateChanged: ${newState?.name}")
        // A null state is ignored, and the previous value is kept.
        _state.value = newState ?: return
    }

    /**
     * The listener is registered before the request is sent, so a fast reply cannot be missed. It
     * matches only on address and register, so for c=3, r=17 it waits for a reply with addr 3 and
     * read 17 to the request {"addr":3, "read":17}. It removes itself on the first match and
     * ignores the reply if the coroutine is no longer active.
     */
    private suspend fun readValue(c: Int, r: Int): Any? = suspendCancellableCoroutine { continuation ->
        val listener = object : ReadListener {
            override fun onRead(can: Int, register: Int, result: Boolean, value: Any?) {
                if (can != c || register != r) return
                unsubscribeRead(this)
                if (!continuation.isActive) return
                if (result) continuation.resume(value) else continuation.resumeWithException(IllegalStateException())
            }
        }
        subscribeRead(listener)
        ws?.sendText("{\"addr\":$c, \"read\":$r}")
        Timber.d("sendText {\"addr\":$c, \"read\":$r}")
        // When withTimeout cancels the wait, the listener is removed so that stale listeners do
        // not pile up.
        continuation.invokeOnCancellation { unsubscribeRead(listener) }
    }

    /**
     * Strings are quoted and any other value is written through its toString: write(3, 5, true)
     * sends {"addr":3,"write":5,"value":true}.
     */
    private suspend fun <T> writeValue(c: Int, r: Int, v: T) = suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : WriteListener {
            override fun onWrite(can: Int, register: Int, result: Boolean) {
                if (can != c || register != r) return
                unsubscribeWrite(this)
                if (!continuation.isActive) return
                if (result) continuation.resume(Unit) else continuation.resumeWithException(IllegalStateException())
            }
        }
        subscribeWrite(listener)
        val s = if (v is String) {
            "{\"addr\":$c,\"write\":$r,\"value\":\"$v\"}"
        } else {
            "{\"addr\":$c,\"write\":$r,\"value\":$v}"
        }
        Timber.d("sendText $s")
        ws?.sendText(s)
        if (devSettings.requestLogs) {
            RequestLogger.log(s)
        }

        continuation.invokeOnCancellation { unsubscribeWrite(listener) }
    }


    /**
     * Replies are routed by their leading characters: a digest object, a wrapped legacy_digest, or
     * an addr reply. Any other text is ignored, and parse errors are printed and dropped.
     */
    private suspend fun proceedResponse(text: String) = withContext(Dispatchers.Default) {
        ws ?: return@withContext
        if (text.startsWith("{\"diges")) {
            Timber.d("New digest from ${ws?.uri} \n$text")
            try {
                val json = JsonParser.parseString(text) as JsonObject
                val serial = json["serial"] as? JsonPrimitive
                val serialN = serial?.asLong
                val json0 = json.toString()
                val digest: PpkDigest = gson.fromJson(json0, digestType)
                digestListener.onDigest(digest)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.d(text)
            }
        } else if (text.startsWith("{\"legacy_digest")) {
            try {
                // Strips a "v220" field holding a single digit, followed by its comma, before
                // decoding, e.g. "v220":1, is removed.
                val json = text.replace("\"v220\":\\d,".toRegex(), "")
                val jObj = JsonParser.parseString(json).asJsonObject.get("legacy_digest")
                val digest: PpkDigest = gson.fromJson(jObj, digestType)
                digestListener.onDigest(digest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (text.startsWith("{\"addr")) {
                    val json = JSONObject(text)
                    // A reply carrying a "read" key answers a read, with value taken by opt so
                    // that a missing value becomes null; any other addr reply is treated as a
                    // write confirmation.
                    if (json.has("read")) {
                        onReadResult(
                            json.getInt("addr"),
                            json.getInt("read"),
                            json.getBoolean("result"),
                            json.opt("value")
                        )
                    } else {
                        val addr = json.getInt("addr")
                        val write = json.getInt("write")
                        val result = json.getBoolean("result")
                        onWriteResult(addr, write, result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun subscribeWrite(listener: WriteListener) {
        writeListeners += listener
    }

    private fun unsubscribeWrite(listener: WriteListener) {
        writeListeners -= listener
    }

    /**
     * Every result is broadcast to all pending listeners, and each one filters for its own address
     * and register.
     */
    private fun onWriteResult(can: Int, register: Int, result: Boolean) {
        writeListeners.forEach { it.onWrite(can, register, result) }
    }

    private fun subscribeRead(listener: ReadListener) {
        readListeners += listener
    }

    private fun unsubscribeRead(listener: ReadListener) {
        readListeners -= listener
    }

    /**
     * Same broadcast for reads; a listener whose pair does not match returns without touching its
     * coroutine.
     */
    private fun onReadResult(can: Int, register: Int, result: Boolean, value: Any?) {
        readListeners.forEach { it.onRead(can, register, result, value) }
    }

    /**
     * Detaching first stops any further callbacks from the old socket reaching this adapter.
     */
    private fun clearSocket() {
        ws?.removeListener(this)
        ws = null
    }

    companion object {
        /**
         * Gson type used to decode both digest forms into PpkDigest.
         */
        private val digestType: Type = object : TypeToken<PpkDigest>() {}.type
        private const val RETRY_COUNT = 5
        private const val PARALLEL_READ_REQUEST_COUNT = 7
        private const val PARALLEL_WRITE_REQUEST_COUNT = 2
        /**
         * Per-try timeout for a request, in milliseconds.
         */
        private const val REQUEST_TIMEOUT = 1000L
        /**
         * Ping period in milliseconds; each ping carries the JSON payload set in connect.
         */
        private const val PING_INTERVAL = 15_000L
    }

    fun interface WriteListener {
        fun onWrite(can: Int, register: Int, result: Boolean)
    }

    fun interface ReadListener {
        fun onRead(can: Int, register: Int, result: Boolean, value: Any?)
    }

    fun interface MarmListener {
        fun onNewMessage(message: Marm.Message)
    }

    fun interface DigestListener {
        fun onDigest(digest: PpkDigest)
    }
}
