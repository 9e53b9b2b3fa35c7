/*
 * Static helpers for pixel sizes, date strings and whether a network connection is up. dpToPx and
 * dip2px use the same rounding formula, one taking an int and one a float.
 */
package com.example.duia.olqbank.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sizes, dates and the network state for the online question-bank screens.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds positive results: 3dp at density 1.5 gives 4.5 + 0.5,
        // which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter is built for each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Now, as the server rows store times ("yyyy-MM-dd HH:mm:ss"). */
    public static String getCurrentTime() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
