// Stand-in CAN-Ethernet gateway for the app's tests and the README's manual run; not the real device.
package com.valsavo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the CAN-Ethernet gateway ("stick"): a WebSocket server on 127.0.0.1 that answers
 * register reads and writes for the panels of its data file and sends each panel's digest every
 * period. See stubs/README.md for the data-file format and the wire protocol.
 */
public final class GatewayStub {

    /** Classpath location of the bundled data file. */
    public static final String BUNDLED_DATA = "/gateway.json";
    public static final long DEFAULT_DIGEST_PERIOD_MILLIS = 1000;

    private static final String V2_PATH = "/v2";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<Integer, Panel> panels;
    private final int configuredPort;
    private final Server server;
    private final ScheduledExecutorService scheduler;
    private final Object scheduleLock = new Object();
    private ScheduledFuture<?> digestTask;
    private volatile long digestPeriodMillis = DEFAULT_DIGEST_PERIOD_MILLIS;
    private volatile boolean legacy;
    private final AtomicReference<Credentials> credentials = new AtomicReference<>();
    private final Set<WebSocket> clients = ConcurrentHashMap.newKeySet();

    private GatewayStub(JsonObject data, int port) {
        this.configuredPort = intOr(data.get("port"), 0);
        this.legacy = data.has("legacy") && !data.get("legacy").isJsonNull() && data.get("legacy").getAsBoolean();
        setCredentials(stringOrNull(data.get("username")), stringOrNull(data.get("password")));
        Map<Integer, Panel> map = new LinkedHashMap<>();
        if (data.has("panels") && data.get("panels").isJsonArray()) {
            for (JsonElement p : data.getAsJsonArray("panels")) {
                JsonObject po = p.getAsJsonObject();
                int can = po.get("can").getAsInt();
                JsonObject template = po.has("digest") && po.get("digest").isJsonObject()
                        ? po.getAsJsonObject("digest") : new JsonObject();
                Panel panel = new Panel(can, template);
                if (po.has("registers") && po.get("registers").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> r : po.getAsJsonObject("registers").entrySet()) {
                        panel.put(Integer.parseInt(r.getKey().trim()), r.getValue().deepCopy());
                    }
                }
                map.put(can, panel);
            }
        }
        this.panels = Collections.unmodifiableMap(map);
        this.server = new Server(new InetSocketAddress("127.0.0.1", port < 0 ? configuredPort : port));
        this.scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "gateway-stub-digest");
            t.setDaemon(true);
            return t;
        });
    }

    // ---------------------------------------------------------------- starting

    /** Starts with the data file at {@code dataFile}; port 0 = any free port, -1 = the file's port. */
    public static GatewayStub start(int port, Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return start(port, JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Starts with the data read (UTF-8 JSON) from {@code data}; the stream is not closed. */
    public static GatewayStub start(int port, InputStream data) {
        return start(port, JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Starts with the data given as JSON text. */
    public static GatewayStub start(int port, String json) {
        return start(port, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Starts with the bundled gateway.json. */
    public static GatewayStub start(int port) {
        try (InputStream in = GatewayStub.class.getResourceAsStream(BUNDLED_DATA)) {
            if (in == null) {
                throw new IllegalStateException("bundled " + BUNDLED_DATA + " not found on the class path");
            }
            return start(port, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static GatewayStub start(int port, JsonObject data) {
        GatewayStub stub = new GatewayStub(data, port);
        stub.server.setReuseAddr(true);
        stub.server.setDaemon(true);
        stub.server.start();
        try {
            if (!stub.server.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("gateway stub did not start within 10 s");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the gateway stub", e);
        }
        Exception failure = stub.server.startFailure.get();
        if (failure != null) {
            stub.stop();
            throw new IllegalStateException("gateway stub could not listen on 127.0.0.1:" + port, failure);
        }
        stub.scheduleDigests();
        log("listening on " + stub.url() + " (" + (stub.legacy ? "legacy: bare path" : "v2: /v2") + ", panels "
                + stub.panels.keySet() + ", credentials " + (stub.credentials.get() == null ? "off" : "on") + ")");
        return stub;
    }

    // ---------------------------------------------------------------- API

    /** The port actually bound. */
    public int port() {
        return server.getPort();
    }

    /** The base URL, ws://127.0.0.1:PORT (the app appends /v2 itself). */
    public String url() {
        return "ws://127.0.0.1:" + port();
    }

    /** The "port" value of the data file (0 when it has none). */
    public int configuredPort() {
        return configuredPort;
    }

    public void stop() {
        synchronized (scheduleLock) {
            if (digestTask != null) {
                digestTask.cancel(false);
            }
        }
        scheduler.shutdownNow();
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("stopped");
    }

    /**
     * The register's value as Integer/Long or Double for numbers, Boolean, String, null for a JSON
     * null, or the JsonElement itself for arrays and objects. Null also when the register (or the
     * panel) does not exist.
     */
    public Object register(int can, int reg) {
        Panel p = panels.get(can);
        JsonElement e = p == null ? null : p.get(reg);
        return toJava(e);
    }

    /**
     * Stores a value (Number, Boolean, String, Character, JsonElement, null; anything else through
     * Gson) in a register of an existing panel. Unknown panel: IllegalArgumentException.
     */
    public void setRegister(int can, int reg, Object value) {
        Panel p = panels.get(can);
        if (p == null) {
            throw new IllegalArgumentException("no panel with CAN address " + can);
        }
        p.put(reg, toJson(value));
    }

    /** Null user switches the check off; otherwise a handshake needs Basic user:pass (null pass = ""). */
    public void setCredentials(String user, String pass) {
        credentials.set(user == null ? null : new Credentials(user, pass == null ? "" : pass));
    }

    /** Applies to handshakes made from now on; open connections keep their form of digest. */
    public void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }

    public boolean isLegacy() {
        return legacy;
    }

    /** The period of the digests; 0 or less stops them (none is sent on connect either). */
    public void setDigestPeriodMillis(long millis) {
        digestPeriodMillis = millis;
        scheduleDigests();
    }

    /** The digest text the panel would send now on a v2 (legacy = false) or legacy connection. */
    public String digestText(int can, boolean legacy) {
        Panel p = panels.get(can);
        if (p == null) {
            throw new IllegalArgumentException("no panel with CAN address " + can);
        }
        return digest(p, legacy);
    }

    /** Number of WebSocket clients currently connected (refused handshakes not counted). */
    public int clientCount() {
        return clients.size();
    }

    // ---------------------------------------------------------------- main

    /**
     * Arguments, both optional and in any order: a data-file path and a port. Defaults: the
     * bundled gateway.json and the port it names.
     */
    public static void main(String[] args) throws Exception {
        Path file = null;
        Integer port = null;
        for (String a : args) {
            if (a.matches("\\d+")) {
                port = Integer.valueOf(a);
            } else {
                file = Paths.get(a);
            }
        }
        int p = port == null ? -1 : port;
        GatewayStub stub = file == null ? start(p) : start(p, file);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop, "gateway-stub-shutdown"));
        System.out.println("Gateway stub (stand-in, not the real device) serving "
                + stub.url() + (stub.isLegacy() ? "" : V2_PATH) + " - Ctrl-C to stop");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- digests

    private void scheduleDigests() {
        synchronized (scheduleLock) {
            if (digestTask != null) {
                digestTask.cancel(false);
                digestTask = null;
            }
            long period = digestPeriodMillis;
            if (period > 0 && !scheduler.isShutdown()) {
                digestTask = scheduler.scheduleAtFixedRate(this::sendDigests, period, period, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void sendDigests() {
        for (WebSocket conn : clients) {
            sendDigests(conn);
        }
    }

    private void sendDigests(WebSocket conn) {
        ConnInfo info = conn.getAttachment();
        if (info == null || !conn.isOpen()) {
            return;
        }
        for (Panel p : panels.values()) {
            try {
                conn.send(digest(p, info.legacy));
            } catch (RuntimeException e) {
                // closed meanwhile, or a value Gson cannot write
                log(info + " digest of panel " + p.can + " not sent: " + e);
            }
        }
    }

    private static String digest(Panel p, boolean legacy) {
        JsonObject body = new JsonObject();
        body.addProperty("digest", p.can);
        for (Map.Entry<String, JsonElement> e : p.resolvedDigest().entrySet()) {
            if (!"digest".equals(e.getKey())) {
                body.add(e.getKey(), e.getValue());
            }
        }
        if (!legacy) {
            return GSON.toJson(body);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("legacy_digest", body);
        return GSON.toJson(wrapper);
    }

    // ---------------------------------------------------------------- requests

    private void handle(WebSocket conn, String text) {
        ConnInfo info = conn.getAttachment();
        JsonObject req;
        int addr;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject() || !e.getAsJsonObject().has("addr")) {
                return; // {"ping":0} and anything else that is not a request
            }
            req = e.getAsJsonObject();
            addr = req.get("addr").getAsInt();
        } catch (RuntimeException unparsable) {
            return;
        }
        Panel panel = panels.get(addr);
        JsonObject reply = new JsonObject();
        reply.addProperty("addr", addr);
        try {
            if (req.has("read")) {
                int reg = req.get("read").getAsInt();
                reply.addProperty("read", reg);
                JsonElement value = panel == null ? null : panel.get(reg);
                reply.addProperty("result", value != null);
                if (value != null) {
                    reply.add("value", value);
                }
                log(info + " read addr=" + addr + " reg=" + reg + " value=" + (value == null ? "-" : GSON.toJson(value))
                        + " result=" + (value != null));
            } else if (req.has("write")) {
                int reg = req.get("write").getAsInt();
                reply.addProperty("write", reg);
                boolean ok = panel != null && req.has("value");
                if (ok) {
                    panel.put(reg, req.get("value"));
                }
                reply.addProperty("result", ok);
                log(info + " write addr=" + addr + " reg=" + reg + " value="
                        + (req.has("value") ? GSON.toJson(req.get("value")) : "-") + " result=" + ok);
            } else {
                return;
            }
        } catch (RuntimeException badRegister) {
            return;
        }
        try {
            conn.send(GSON.toJson(reply));
        } catch (RuntimeException e) {
            log(info + " reply not sent: " + e);
        }
    }

    // ---------------------------------------------------------------- handshake

    private boolean authorized(ClientHandshake request) {
        Credentials c = credentials.get();
        if (c == null) {
            return true;
        }
        String header = request.getFieldValue("Authorization");
        if (header == null) {
            return false;
        }
        header = header.trim();
        if (header.length() < 6 || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return decoded.equals(c.user + ":" + c.pass);
        } catch (IllegalArgumentException badBase64) {
            return false;
        }
    }

    private static String pathOf(ClientHandshake request) {
        String d = request.getResourceDescriptor();
        if (d == null || d.isEmpty()) {
            return "/";
        }
        int q = d.indexOf('?');
        String path = q >= 0 ? d.substring(0, q) : d;
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final AtomicReference<Exception> startFailure = new AtomicReference<>();

        Server(InetSocketAddress address) {
            super(address, Collections.<Draft>singletonList(new StubDraft()));
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                ClientHandshake request) throws InvalidDataException {
            ServerHandshakeBuilder response = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
            String path = pathOf(request);
            boolean legacyNow = legacy;
            String remote = String.valueOf(conn.getRemoteSocketAddress());
            boolean pathOk = legacyNow ? "/".equals(path) : V2_PATH.equals(path);
            if (!pathOk) {
                // Java-WebSocket answers this with "HTTP/1.1 404 WebSocket Upgrade Failure".
                log(path + " " + remote + " refused: path not served in " + (legacyNow ? "legacy" : "v2") + " mode");
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "path " + path + " not served");
            }
            boolean ok = authorized(request);
            conn.setAttachment(new ConnInfo(path, remote, legacyNow, !ok));
            if (!ok) {
                log(path + " " + remote + " refused: " + StubDraft.UNAUTHORIZED_STATUS + " "
                        + StubDraft.UNAUTHORIZED_MESSAGE);
                ((StubDraft) draft).markUnauthorized();
            }
            return response;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            ConnInfo info = conn.getAttachment();
            if (info == null || info.refused) {
                // Only the 401 reply went out; close the socket once it is flushed.
                if (conn instanceof WebSocketImpl) {
                    ((WebSocketImpl) conn).flushAndClose(CloseFrame.POLICY_VALIDATION, StubDraft.UNAUTHORIZED_MESSAGE, false);
                } else {
                    conn.close(CloseFrame.POLICY_VALIDATION, StubDraft.UNAUTHORIZED_MESSAGE);
                }
                return;
            }
            clients.add(conn);
            log(info + " connected (" + (info.legacy ? "legacy" : "v2") + " digests)");
            if (digestPeriodMillis > 0) {
                sendDigests(conn);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            ConnInfo info = conn.getAttachment();
            if (clients.remove(conn)) {
                log(info + " closed (" + code + (reason == null || reason.isEmpty() ? "" : " " + reason) + ")");
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            ConnInfo info = conn.getAttachment();
            if (info != null && !info.refused) {
                handle(conn, message);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                startFailure.compareAndSet(null, ex);
                started.countDown();
            }
            log((conn == null ? "server" : String.valueOf(conn.<ConnInfo>getAttachment())) + " error: " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static final class ConnInfo {
        final String path;
        final String remote;
        final boolean legacy;
        final boolean refused;

        ConnInfo(String path, String remote, boolean legacy, boolean refused) {
            this.path = path;
            this.remote = remote;
            this.legacy = legacy;
            this.refused = refused;
        }

        @Override
        public String toString() {
            return path + " " + remote;
        }
    }

    private static final class Credentials {
        final String user;
        final String pass;

        Credentials(String user, String pass) {
            this.user = user;
            this.pass = pass;
        }
    }

    private static void log(String line) {
        System.out.println("[gateway-stub] " + line);
    }

    private static int intOr(JsonElement e, int dflt) {
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    private static String stringOrNull(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            return e.deepCopy();
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        // Decided by the number's text, so 2.0 stays a float and 2 an int whatever the source.
        Number n = p.getAsNumber();
        String s = n.toString();
        if (s.contains(".") || s.contains("e") || s.contains("E")) {
            return n.doubleValue();
        }
        long l = n.longValue();
        return l == (int) l ? (Object) (int) l : (Object) l;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return ((JsonElement) value).deepCopy();
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Character) {
            return new JsonPrimitive((Character) value);
        }
        return GSON.toJsonTree(value);
    }
}
