/*
 * Shows toasts; both shorter forms end in the three-argument method.
 */
package com.example.duia.olqbank.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the question-bank screens.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        // A plain string is shown for the short duration.
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        // The resource id is first turned into its string through the given context.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
