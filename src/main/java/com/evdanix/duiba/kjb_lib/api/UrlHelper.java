package com.evdanix.duiba.kjb_lib.api;

import android.content.Context;

/**
 * 考试时间服务上某个页面的完整地址（随宿主应用给的环境）
 */
public class UrlHelper {

    /**
     * Appends name directly to the base URL from duia.exem_time_select's RestUtils; no separator
     * is added.
     */
    public static String getUrl(Context context, String name) {
        return duia.exem_time_select.api.RestUtils.getBaseUrl(context) + name;
    }
}
