package com.evdanix.ssx.lib_common.utils;

/**
 * Screen sizes: dp to pixels.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
