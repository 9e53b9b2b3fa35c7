/*
 * Keeps one process-wide list of observers and a single connectivity broadcast receiver, which is
 * registered on the application context when the first observer is added. Each connectivity
 * broadcast is reduced to NONE, WIFI or MOBILE and passed to every observer registered so far.
 */
package com.evdanix.tool_core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers the network type each time connectivity changes.
 */
public class NetworkWatcher {
    private static final NetworkWatcher INSTANCE = new NetworkWatcher();

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public interface NetworkObserver {
        void change(NetType type);
    }

    private final List<NetworkObserver> observers = new ArrayList<>();
    /**
     * Set on the first register call, so later calls only add to the list and one receiver serves
     * every observer.
     */
    private boolean listening;

    public static NetworkWatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(NetworkObserver observer) {
        // Duplicates are not filtered, so an observer added twice is told twice on each change.
        observers.add(observer);
        if (!listening) {
            listening = true;
            AppContextHolder.getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetType type = type(context);
                    // Loops over a copy, so an observer that registers another one inside change()
                    // does not modify the list being iterated.
                    for (NetworkObserver o : new ArrayList<>(observers)) {
                        o.change(type);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static NetType type(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all count as NONE;
        // any connected type other than Wi-Fi, such as Ethernet, reports MOBILE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
