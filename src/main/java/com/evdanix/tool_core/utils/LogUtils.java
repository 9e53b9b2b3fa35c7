package com.evdanix.tool_core.utils;

import android.util.Log;

/**
 * tool_core's log lines, under the tag "tool_core" unless a tag is given.
 */
public class LogUtils {

    private static final String TAG = "tool_core";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static class Logger {
        public static void log(String msg) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static class TagLogger {
        public static void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
