package com.evdanix.kj.kjb.util;

/**
 * Text checks of the forum.
 */
public class StringUtil {

    public static boolean isNotNull(String text) {
        return text != null && text.trim().length() > 0;
    }
}
