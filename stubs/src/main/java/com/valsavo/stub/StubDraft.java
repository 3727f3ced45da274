// Stand-in CAN-Ethernet gateway for the app's tests and the README's manual run; not the real device.
package com.valsavo.stub;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidHandshakeException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeBuilder;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;

/**
 * RFC 6455 draft that can answer a handshake with "HTTP/1.1 401 not authorized" instead of the
 * upgrade. Java-WebSocket rejects a handshake only with a fixed 404 reply and always writes a
 * server handshake as "HTTP/1.1 101 ...", so the refusal of a bad credential is produced here: the
 * server marks the per-connection copy of this draft as unauthorized, and the draft then builds
 * the 401 response. The connection is closed by the server right after that reply is flushed.
 */
final class StubDraft extends Draft_6455 {

    static final int UNAUTHORIZED_STATUS = 401;
    static final String UNAUTHORIZED_MESSAGE = "not authorized";

    private volatile boolean unauthorized;

    void markUnauthorized() {
        unauthorized = true;
    }

    /**
     * Draft_6455's own copyInstance carries over its configured extensions, protocols and maximum
     * frame size, but this copy always starts from the defaults.
     */
    @Override
    public Draft copyInstance() {
        // Each connection gets its own copy, so the mark never leaks to another connection.
        return new StubDraft();
    }

    @Override
    public HandshakeBuilder postProcessHandshakeResponseAsServer(ClientHandshake request,
            ServerHandshakeBuilder response) throws InvalidHandshakeException {
        if (!unauthorized) {
            return super.postProcessHandshakeResponseAsServer(request, response);
        }
        // Unlike Draft_6455, this path skips the Upgrade, Connection: Upgrade and
        // Sec-WebSocket-Accept headers, so the reply is never a valid upgrade.
        response.setHttpStatus((short) UNAUTHORIZED_STATUS);
        response.setHttpStatusMessage(UNAUTHORIZED_MESSAGE);
        response.put("WWW-Authenticate", "Basic realm=\"gateway-stub\"");
        response.put("Content-Length", "0");
        response.put("Connection", "close");
        return response;
    }

    @Override
    public List<ByteBuffer> createHandshake(Handshakedata handshakedata, boolean withcontent) {
        if (!(handshakedata instanceof ServerHandshake)
                || ((ServerHandshake) handshakedata).getHttpStatus() != UNAUTHORIZED_STATUS) {
            return super.createHandshake(handshakedata, withcontent);
        }
        ServerHandshake h = (ServerHandshake) handshakedata;
        StringBuilder text = new StringBuilder("HTTP/1.1 ")
                .append(h.getHttpStatus()).append(' ').append(h.getHttpStatusMessage()).append("\r\n");
        h.iterateHttpFields().forEachRemaining(name ->
                text.append(name).append(": ").append(h.getFieldValue(name)).append("\r\n"));
        text.append("\r\n");
        return Collections.singletonList(ByteBuffer.wrap(text.toString().getBytes(StandardCharsets.US_ASCII)));
    }
}
