package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;

import com.evdanix.unique_id.DuiaUniqueID;

import app.config2.AppConfig;

/**
 * What needs the permissions once they are granted: the device's id (and the phone's IMEI) for
 * the app's statistics.
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    @android.annotation.SuppressLint({"MissingPermission", "HardwareIds"})
    public void init(Activity activity, int appId) {
        AppConfig.getInstance().setDeviceNo(DuiaUniqueID.Companion.getINSTANCE().getUniqueID());
        try {
            android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
            AppConfig.getInstance().setImei(phone == null ? "" : phone.getDeviceId());
        } catch (SecurityException e) {
            AppConfig.getInstance().setImei("");
        }
    }
}
