package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast = null;

    public static void showToast(Context context, String s, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, s, duration);
        } else {
            toast.setText(s);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void show(Context context, String s, int duration) {
        showToast(context, s, duration);
    }
}
