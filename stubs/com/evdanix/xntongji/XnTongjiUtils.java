// Stand-in for the Xiaoneng registration statistics SDK: keeps the parameters of the next registration report.
package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evdanix.unique_id.DuiaUniqueID;

import app.config2.AppConfig;

/**
 * Stand-in for the registration statistics SDK: keeps the parameters of the next registration
 * report.
 */
public class XnTongjiUtils {
    static final Bundle registerParams = new Bundle();

    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String source, String phone, String wx, int isPlan) {
        setRegisterParams(context, sku, scene, position, serialNumber, source, phone, wx, isPlan, "", "");
    }

    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String source, String phone, String wx, int isPlan, String chatId, String optionIds) {
        registerParams.clear();
        registerParams.putInt("sku", sku);
        registerParams.putString("scene", scene);
        registerParams.putString("position", position);
        registerParams.putString("serialNumber", serialNumber);
        registerParams.putString("source", source);
        registerParams.putString("phone", phone);
        registerParams.putString("wx", wx);
        registerParams.putInt("isPlan", isPlan);
        registerParams.putString("chatId", chatId);
        registerParams.putString("optionIds", optionIds);
    }

    public static Bundle getRegisterParams() {
        return registerParams;
    }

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
