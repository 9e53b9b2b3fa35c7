/*
 * Builds full file addresses from the paths the live module receives.
 */
package com.evdanix.living_sdk.living.http;

import com.evdanix.living_sdk.living.LivingConstants;

/**
 * 直播相关的文件地址
 */
public class HttpAsyncUtil {
    /** 相对路径加上文件服务器地址，完整的 http 地址原样返回 */
    public static String getFileUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        // Drops one leading slash, so "/a.png" and "a.png" both become FILE_URL + "a.png".
        return LivingConstants.FILE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }
}
