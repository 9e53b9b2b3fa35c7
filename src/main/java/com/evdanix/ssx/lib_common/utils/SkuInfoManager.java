/*
 * A singleton that returns the current sku's name, as BigMainBeanManager gives it for the context.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

/**
 * The current sku's name (BigMainBeanManager's).
 */
public class SkuInfoManager {
    private static final SkuInfoManager INSTANCE = new SkuInfoManager();

    public static SkuInfoManager getInstance() {
        return INSTANCE;
    }

    public String getSkuName(Context context) {
        return BigMainBeanManager.getInstance().getSkuName(context);
    }
}
