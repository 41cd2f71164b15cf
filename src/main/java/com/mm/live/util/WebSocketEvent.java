/*
 * Immutable carrier for one text message received over the live websocket.
 */
package com.mm.live.util;

/**
 * 直播 websocket 收到的消息
 */
public class WebSocketEvent {
    public final String message;

    public WebSocketEvent(String message) {
        this.message = message;
    }
}
