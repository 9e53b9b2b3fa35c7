/*
 * Checks whether the device has a connected active network, warns with a toast when it does not,
 * and opens the system wireless settings. Every check goes through isConnected.
 */
package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Network state, and the settings screen to turn it on.
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the device counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** Tells the user when there is no network. */
    public static void checkNetwork(Context context) {
        if (!isConnected(context)) {
            // The toast shows only when there is no connection. When online, nothing is shown.
            Toast.makeText(context, "请确认网络连接！", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNetSettings(Activity activity) {
        // A null activity is ignored, so nothing is started.
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
