package com.evdanix.tool_core.utils;

/**
 * Whether the device has a connected network.
 */
public class NetworkUtils {
    public static boolean isConnected() {
        return CollectionUtils.isNetworkConnected();
    }
}
