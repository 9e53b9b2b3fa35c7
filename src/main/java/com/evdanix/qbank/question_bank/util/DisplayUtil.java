package com.evdanix.qbank.question_bank.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and dp conversion for the screens.
 */
public class DisplayUtil {

    /** A connected active network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the server can be reached, i.e. a connected network. */
    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DimenUtil.dpToPx(context, dp);
    }
}
