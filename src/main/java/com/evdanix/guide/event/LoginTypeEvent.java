package com.evdanix.guide.event;

/**
 * How the user left the guide's login step (1: looking around without logging in).
 */
public class LoginTypeEvent {
    private final int type;

    public LoginTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
