package com.example.welcome_banner;

import android.content.Context;

/**
 * The welcome banner module's sku, set when a sku is chosen.
 */
public class BannerConfig {

    public static void init(Context context, int sku) {
        WelcomeBannerHelper.setSkuId(context, sku);
    }
}
