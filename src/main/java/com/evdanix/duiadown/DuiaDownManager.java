package com.evdanix.duiadown;

import android.content.Context;
import android.util.Log;

import com.evdanix.tool_core.net.NetworkWatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The download module's manager: its store is opened at start; downloads pause when the network
 * goes and may go on when it comes back.
 */
public class DuiaDownManager {
    private static final DuiaDownManager INSTANCE = new DuiaDownManager();
    /** The message shown when downloads are queued. */
    public static String addDownToast = "已加入下载队列";
    private final Map<String, DownCallback> callbacks = new LinkedHashMap<>();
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

    /** Called back, under its key, whenever a download changes state. */
    public void addCallback(String key, DownCallback callback) {
        callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }

    /** Tells every registered callback that a download changed. */
    public void notifyChange() {
        for (DownCallback callback : new ArrayList<>(callbacks.values())) {
            callback.callback();
        }
    }
}
