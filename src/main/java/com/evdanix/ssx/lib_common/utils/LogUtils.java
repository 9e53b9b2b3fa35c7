/*
 * Wraps android.util.Log. Debug output appears only when enabled is true and level is at most
 * Log.DEBUG; error output is always written.
 */
package com.evdanix.ssx.lib_common.utils;

import android.util.Log;

public class LogUtils {
    public static boolean enabled;

    private static final String TAG = "";

    public static int level = Log.DEBUG;


    public static void debug(String msg) {
        debugTagged(TAG, msg);
    }

    public static void debugTagged(String tag, String msg) {
        // For example, setting level to Log.INFO suppresses all debug messages.
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        errorTagged(TAG, msg);
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, msg);
    }

}
