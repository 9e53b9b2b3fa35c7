package com.evdanix.video.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The video settings the app writes in its default preferences (ssx_topic, ...).
 */
public class VideoSpUtils {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
