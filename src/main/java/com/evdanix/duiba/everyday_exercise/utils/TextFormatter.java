/*
 * Turns HTML-marked question text into plain text, returning "" for null or empty input.
 */
package com.evdanix.duiba.everyday_exercise.utils;

import android.text.TextUtils;

/**
 * 题干中的网页标记转为纯文字
 */
public class TextFormatter {

    public static String format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Breaks become newlines before other tags are stripped, and &amp; is decoded last, so
        // "&amp;lt;" yields "&lt;", not "<".
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }
}
