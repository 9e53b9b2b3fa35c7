package com.evdanix.tool_core.utils;

import android.text.TextUtils;

/**
 * Text checks shared by the modules.
 */
public class CommonUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
