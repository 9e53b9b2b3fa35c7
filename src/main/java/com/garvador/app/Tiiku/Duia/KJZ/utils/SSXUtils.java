/*
 * Static helpers that ask the system about the device: whether the active network is connected,
 * whether it is Wi-Fi, the default display's pixel width, a dp-to-pixel conversion and the SDK
 * level. None keeps state, and each call queries its system service again.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 网络状态与系统版本
 */
public class SSXUtils {
    /** 是否有可用的网络连接 */
    public static boolean hasNetWorkConection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both end as false rather
        // than a NullPointerException.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 当前连接是否为 WIFI */
    public static boolean hasWifiConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 屏幕宽度（像素） */
    public static int getWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** dp 转像素 */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest instead of truncating: 5 dp at density 1.5
        // is 7.5, plus 0.5 is 8.0, cast to 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 系统 SDK 版本号 */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
