package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Login state changed: 1 logged in (from the login page), 2 logged out.
 */
public class LoginEvent {
    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return type;
    }
}
