package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

/**
 * A flag in the app's default preferences.
 */
public class SpHelper {

    public static void putBoolean(Context context, String key, boolean value) {
        SsxPreferences.getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
