package com.evdanix.onlineconfig.api;

import android.content.Context;

import app.config.ParamConfigLoader;

/**
 * The online config of the app (ParamConfigLoader's): asked for again, and its values read.
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context, boolean isVip, boolean force) {
        ParamConfigLoader.getInstance().requestParams(context);
    }

    public String getConfigParams(Context context, String key) {
        return ParamConfigLoader.getInstance().getCachedValue(context, key);
    }
}
