package com.example.duia.olqbank.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.duia.olqbank.api.Cache;

/**
 * Helpers of the question-bank screens: sizes, the clock, the network state.
 */
public class QbankUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The time in milliseconds, corrected by the server time difference BuildApi saved. */
    public static long getNowTime() {
        return System.currentTimeMillis() - (Cache.getContext() == null ? 0 : PrefUtils.getLong(Cache.getContext(), "time_difference", 0));
    }

    public static boolean hasNetWorkConection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
