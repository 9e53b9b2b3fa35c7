/*
 * String key names for library-wide settings, plus a helper that builds a per-package name.
 */
package com.evdanix.duiba.kjb_lib;

import android.content.Context;

public class ShareKey {

    /**
     * Settings keys for colours, group IDs, the other-app flag, SKU, user, app type, API
     * environment and the alias-binding flag.
     */
    public static final String KjbLib_main_color = "KjbLib_main_color";
    public static final String KjbLib_main_color_tv_color = "KjbLib_main_color_tv_color";
    public static final String KjbLib_groupIds = "KjbLibGroupIds";
    public static final String KjbLib_isOtherApp = "KjbLibIsOtherApp";
    public static final String KjbLib_skuId = "KjbLibSkuId";
    public static final String KjbLib_userId = "KjbLibUserId";
    public static final String KjbLib_apptype = "KjbLibAppType";
    public static final String KjbLib_api_env = "KjbLibApiEnv";
    public static final String KjbLib_isBindJpushAlias = "KjbLib_isBindJpushAlias";
    public static final String KjbLib_groupId = "KjbLibGroupId";
    /**
     *是否是协议VIP用户
     */
    public static final String user_sku_vip = "user_sku_vip";

    public static final  String StageMapTag="stageMapTag";

    /**
     * Prefixes the package name, so "com.example.app" gives "com.example.appKjbLibShareName" and
     * each app package gets its own name.
     */
    public static String getKjbLib_shareName(Context context){
        return context.getPackageName()+"KjbLibShareName";
    }
}
