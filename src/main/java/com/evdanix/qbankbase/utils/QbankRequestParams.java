package com.evdanix.qbankbase.utils;

import com.evdanix.qbankbase.config.QbankSubjectConfig;

import java.util.HashMap;
import java.util.Locale;

/**
 * The parameters every question-bank request carries, the CC video query, and time texts.
 */
public class QbankRequestParams {

    /** Sent as query parameters with each request: the user, the sku and the platform. */
    public static HashMap<String, Object> getCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", QbankSubjectConfig.getUserId());
        params.put("skuCode", QbankSubjectConfig.getInstance().getSkuCode());
        params.put("platform", 1);
        return params;
    }

    /** The CC video server's query for a video's play addresses. */
    public static String getCCParam(String videoId) {
        return "videoid=" + videoId + "&format=xml";
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Seconds as "HH:mm:ss"; a negative time shows as 00:00:00. */
    public static String formatTime(Long seconds) {
        return formatTime(seconds, true);
    }

    /** Seconds as "HH:mm:ss", or as "mm:ss" (minutes may pass 59) when withHours is false. */
    public static String formatTime(Long seconds, boolean withHours) {
        long s = Math.max(0L, seconds == null ? 0L : seconds);
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
