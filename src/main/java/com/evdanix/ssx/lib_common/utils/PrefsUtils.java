package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

/**
 * Flags in the app's default preferences.
 */
public class PrefsUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        SsxPreferences.getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
