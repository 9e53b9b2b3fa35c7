package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.unique_id.DuiaUniqueID;

import app.config2.AppConfig;

/**
 * The statistics module's settings (environment flag, app, channel) and the device's ids it
 * reports with; the current sku is kept in the "xn_tongji" preferences.
 */
public class XnTongjiUtils {
    private static int flag;
    private static int appType;
    private static String channel;

    public static void init(Context context, int envFlag, int app, String appChannel, boolean isTestForSBT) {
        flag = envFlag;
        appType = app;
        channel = appChannel;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE);
    }

    public static void setSku(Context context, int sku) {
        prefs(context).edit().putInt("sku", sku).apply();
    }

    static int getSku(Context context) {
        return prefs(context).getInt("sku", -1);
    }

    /** A number for one consultation, empty until one is made. */
    public static String getSerialNumber(Context context) {
        return prefs(context).getString("serial", "");
    }

    public static String getChannel(Context context) {
        return channel != null ? channel : AppConfig.getInstance().getEnvironment();
    }

    public static String getDeciceId(Context context) {
        return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }

    /** The IMEI the app read (AppConfig's), or "" without the phone permission. */
    public static String getIMEI(Context context) {
        String imei = AppConfig.getInstance().getImei();
        return imei == null ? "" : imei;
    }
}
