package com.evdanix.frame_impl.api;

/**
 * The app's identity as the feature modules read it.
 */
public interface AppInfoApi {
    String getDeviceId();

    int getShareIcon();

    boolean isDebugChannel();

    int getPlatformId();

    int getAppType();

    String getAppName();

    String getChannel();

    String getVersionName();
}
