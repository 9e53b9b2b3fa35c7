package com.evdanix.qbankbase.utils;

/**
 * Time texts of the voice analysis.
 */
public class QbankTimeUtils {

    /** The time played (seconds) over the length (milliseconds), as "mm:ss/mm:ss". */
    public static String formatTime(Long duration, int time) {
        return QbankRequestParams.formatTime((long) time, false) + "/" + QbankRequestParams.formatTime(duration / 1000L, false);
    }
}
