package com.evdanix.duiadown;

import android.content.Context;
import android.util.Log;

import com.evdanix.tool_core.net.NetworkWatcher;

/**
 * The download module's manager: its store is opened at start; downloads pause when the network
 * goes and may go on when it comes back.
 */
public class DuiaDownManager {
    private static final DuiaDownManager INSTANCE = new DuiaDownManager();
    private Context context;
    private boolean storeOpen;
    private boolean paused = true;

    public static DuiaDownManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void openStore() {
        storeOpen = true;
    }

    public void pauseAll() {
        paused = true;
    }

    /** Downloads run only on a network; they wait without one. */
    public void onNetChange(NetworkWatcher.NetType type) {
        paused = type == NetworkWatcher.NetType.NONE;
        Log.d("DuiaDownManager", "network " + type + ", downloads " + (paused ? "paused" : "allowed"));
    }
}
