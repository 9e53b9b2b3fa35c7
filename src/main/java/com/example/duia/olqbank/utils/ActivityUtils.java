package com.example.duia.olqbank.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen with one number (the tab to open) under "data".
 */
public class ActivityUtils {

    public static void startActivityForIntData(Activity activity, Class<?> cls, int data) {
        activity.startActivity(new Intent(activity, cls).putExtra("data", data));
    }
}
