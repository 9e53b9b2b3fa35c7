package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return NetUtils.isConnected(context);
    }
}
