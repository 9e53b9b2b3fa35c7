/*
 * Shows a toast only for non-empty text, so null or empty messages are dropped silently.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 直播间的提示
 */
public class LivingToast {
    public static void showToast(Context context, String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
