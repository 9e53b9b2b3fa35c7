/*
 * Reads the screen's pixel size and turns dp into pixels from the context's display metrics; dp2px
 * only forwards to dpToPx.
 */
package com.evdanix.qbank.question_bank.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and dp conversion.
 */
public class DimenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The cast truncates: at density 1.5, 3dp gives 4.5 and returns 4.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
