package com.evdanix.ssx.lib_common.ssx.event;

/**
 * A main screen tab was selected, by its title.
 */
public class TabSelectedEvent {
    private final String tabName;

    public TabSelectedEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
