package com.evdanix.ssx.lib_common.utils;

/**
 * Image paths of the servers, made into full URLs on the image host.
 */
public class ImageUrlUtils {

    public static String getImageUrl(String path) {
        return UrlUtils.buildUrl(path);
    }

    public static String resolve(String path) {
        return getImageUrl(path);
    }
}
