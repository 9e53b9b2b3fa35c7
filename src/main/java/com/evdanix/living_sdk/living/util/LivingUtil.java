/*
 * Keyboard helpers and flags for the live room. The flags are plain static fields, so any screen
 * that reads them sees whatever was written last, from anywhere.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 直播间键盘相关的共享状态与方法
 */
public class LivingUtil {
    /** 输入框是否有焦点（键盘回调用） */
    public static boolean KeyBoardCallBackFlag;
    /** 是否为程序触发的点击 */
    public static boolean autoClickFlag;

    /** 弹出键盘 */
    public static void WeakKeyDialogShow(Context context, View view) {
        // Focus comes first because showSoftInput works on the focused view; SHOW_IMPLICIT is only
        // a request, which the system may ignore.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 收起键盘 */
    public static void WeakKeyDialogHide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for anything to
        // hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
