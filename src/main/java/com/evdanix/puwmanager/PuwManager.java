package com.evdanix.puwmanager;

/**
 * The popups' manager: popups wait while the main screen is paused.
 */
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
