package com.example.welcome_banner;

import android.content.Context;

/**
 * The sku whose welcome banners show at start, in the "welcome_banner" preferences.
 */
public class WelcomeBannerHelper {

    public static void setSkuId(Context context, int sku) {
        context.getSharedPreferences("welcome_banner", Context.MODE_PRIVATE).edit().putInt("sku", sku).apply();
    }
}
