package com.evdanix.qbankbase.event;

/**
 * The network came or went; type names the connection.
 */
public class NetworkStateEvent {
    private final boolean connected;
    private final String type;

    public NetworkStateEvent(boolean connected, String type) {
        this.connected = connected;
        this.type = type;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getType() {
        return type;
    }
}
