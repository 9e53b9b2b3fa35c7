/*
 * Small helpers for density, screen width and empty checks of text.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 直播 SDK 的通用工具
 */
public class LivingUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds like DensityUtil.dip2px: at density 2, 1.3dp gives 2.6 + 0.5 = 3.1, cast to 3.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** null、空串或 "null" 都算空 */
    public static boolean isNull(String s) {
        // The word null must match exactly: with spaces around it or in capitals it does not count
        // as empty.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }
}
