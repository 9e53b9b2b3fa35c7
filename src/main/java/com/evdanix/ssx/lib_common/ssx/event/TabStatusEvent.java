package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Whether the special-area/books tab shows, and which of the two it is (1 special area, 0 books).
 */
public class TabStatusEvent {
    private final boolean show;
    private int type;

    public TabStatusEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
