package com.evdanix.guide.event;

/**
 * Whether the guide may show its login prompt (not while a login screen is open).
 */
public class GuideShowLoginEvent {

    public enum GuideShowLoginType {
        ALLOW_SHOW, FORBID_SHOW
    }

    private final GuideShowLoginType type;

    public GuideShowLoginEvent(GuideShowLoginType type) {
        this.type = type;
    }

    public GuideShowLoginType getType() {
        return type;
    }
}
