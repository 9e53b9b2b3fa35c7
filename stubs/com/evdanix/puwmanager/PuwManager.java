// Stand-in for the maker's pop-up window manager (promotion pop-ups): it only keeps whether the screen that shows them is in front.
package com.evdanix.puwmanager;

/** The pop-up manager follows the resumed state of the main screen; pop-ups may only show while it is resumed. */
public class PuwManager {
    private static final PuwManager INSTANCE = new PuwManager();
    private boolean resumed;

    public static PuwManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
