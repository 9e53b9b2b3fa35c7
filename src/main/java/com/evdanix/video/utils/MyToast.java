/*
 * One static call that builds and shows a Toast; the Toast is not kept, so callers cannot cancel
 * it later.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具：duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
 */
public class MyToast {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
