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

    private static String channel;

    /** The SDK's environment flag (1 release, 2 rdtest, 3 test), app and channel. */
    public static void init(Context context, int envFlag, int appType, String appChannel, boolean isTestForSBT) {
        channel = appChannel;
    }

    /** The sku reports are made for, in the "xn_tongji" preferences. */
    public static void setSku(Context context, int sku) {
        context.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE).edit().putInt("sku", sku).apply();
    }

    /** The number of the consultation in progress; empty when none. */
    public static String getSerialNumber(Context context) {
        return context.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE).getString("serial", "");
    }

    public static String getChannel(Context context) {
        return channel != null ? channel : AppConfig.getInstance().getEnvironment();
    }

    public static String getDeciceId(Context context) {
        return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }

    /** The IMEI the app read, or "" without the phone permission. */
    public static String getIMEI(Context context) {
        String imei = AppConfig.getInstance().getImei();
        return imei == null ? "" : imei;
    }
}
