package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Select the main screen's tab at an index.
 */
public class TabJumpEvent {
    private final int tabIndex;

    public TabJumpEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
