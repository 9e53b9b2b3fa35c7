package com.evdanix.xn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state and the device's Wi-Fi address for the chat module.
 */
public class Utils {

    public static boolean hasNetWorkConection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The Wi-Fi MAC without colons, upper case; asked up to tries times, "" when there is none. */
    public static String getMacFromDevice(Context context, int tries) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (int i = 0; i < tries && wifi != null; i++) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress().replaceAll(":", "").trim().toUpperCase();
            }
        }
        return "";
    }
}
