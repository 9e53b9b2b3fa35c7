package com.evdanix.ssx.lib_common.utils;

import android.app.Application;
import android.content.Context;

import app.config2.AppConfig;

/**
 * The sku picker's set-up of the modules, in the steps it takes: before and after the
 * permissions, then once a sku is chosen (AppInitializer's steps).
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /** Before the modules need the permissions: the app's identity. */
    public void preInit(Context context, int appId) {
        AppInitializer.getInstance().initAppInfo();
    }

    /** With the permissions: the statistics, log and sharing modules. */
    public void init(Context context, int appId) {
        AppInitializer.getInstance().initXnTongjiSdk(context, false);
        AppInitializer.getInstance().initMobSdk(context);
    }

    /** A sku was chosen: the shared context. */
    public void prepare() {
        AppInitializer.getInstance().initToolCore(AppConfig.getInstance().getApplication());
    }

    public void initApplication(Application application) {
        AppConfig.getInstance().setApplication(application);
    }

    public void initContext(Context context) {
        AppInitializer.getInstance().initUserConfig(context);
    }

    public void initWithKey(Context context, String appKey, String channel) {
        AppInitializer.getInstance().initEnvConfig(context, appKey);
    }
}
