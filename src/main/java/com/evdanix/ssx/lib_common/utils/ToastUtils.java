/*
 * Reuses one static Toast. The first call creates it with that call's context, and later calls
 * only replace its text and duration before showing it again.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast = null;

    public static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void show(Context context, String text, int duration) {
        showToast(context, text, duration);
    }
}
