/*
 * Immutable event that carries one flag, set at construction: true when the network is connected,
 * false when the connection was lost.
 */
package com.mm.framework.data.common.event;

/**
 * 网络连接状态变化
 */
public class NetworkStateEvent {
    private boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
