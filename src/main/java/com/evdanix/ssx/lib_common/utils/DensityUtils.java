/*
 * Converts dp to whole pixels using the system display metrics. The two short-named methods pass
 * straight to dp2px.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixels with the screen's density.
 */
public class DensityUtils {
    /**
     * These fields are read once, when the class loads, so they do not follow later changes to the
     * metrics.
     */
    public static float screenDensity = Resources.getSystem().getDisplayMetrics().density;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dp2px(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
