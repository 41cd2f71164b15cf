/*
 * Java-WebSocket client fixed to the RFC 6455 draft, with empty callbacks so a subclass, such as
 * the one WebSocketService creates, overrides only the ones it needs.
 */
package com.mm.live.util.websocket;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {
    @Override
    public void onError(Exception ex) {

    }

    @Override
    public void onOpen(ServerHandshake handshake) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

    }

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

}
