/*
 * Window checks for a display cutout and a visible navigation bar, both read from the live decor
 * view.
 */
package com.evdanix.duiavideomiddle.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * 刘海屏与导航栏
 */
public class StatusBarUtils {
    /** 窗口是否有刘海（系统给出的裁切区域） */
    public static boolean hasNotch(Window window) {
        // Cutout insets exist only from API 28, so older devices report none.
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        // Insets are null before the view is attached, which also reports no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** 屏幕上是否显示导航栏 */
    public static boolean hasNavigationBar(Activity activity) {
        View navigation = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        return navigation != null && navigation.getVisibility() == View.VISIBLE;
    }
}
