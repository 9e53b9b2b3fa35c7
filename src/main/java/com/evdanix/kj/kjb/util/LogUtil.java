package com.evdanix.kj.kjb.util;

import android.util.Log;

/**
 * The forum's debug log.
 */
public class LogUtil {

    public static void log(String message) {
        Log.d("kjb", message);
    }
}
