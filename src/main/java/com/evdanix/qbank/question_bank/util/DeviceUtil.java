package com.evdanix.qbank.question_bank.util;

import android.os.Build;

/**
 * Devices whose full-screen popups lie under the status and navigation bars (Android 4.4 and later draw
 * translucent bars there), so the answer card needs room at the top and bottom.
 */
public class DeviceUtil {
    public static boolean needsExtraPadding() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
