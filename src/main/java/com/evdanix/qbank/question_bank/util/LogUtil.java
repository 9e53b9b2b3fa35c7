package com.evdanix.qbank.question_bank.util;

import android.util.Log;

/**
 * Debug log of the question bank (tag "qbank").
 */
public class LogUtil {
    public static void log(String msg) {
        Log.d("qbank", msg);
    }
}
