package com.example.ad_banner;

/**
 * The ad-banner module: the app's tap handling, set at start.
 */
public class ADBannerAPI {
    public static final Companion Companion = new Companion();
    private static final ADBannerAPI INSTANCE = new ADBannerAPI();
    private IOnADClickListener listener;

    public void setAdClickListener(IOnADClickListener listener) {
        this.listener = listener;
    }

    public static final class Companion {
        public ADBannerAPI getInstance() {
            return INSTANCE;
        }
    }
}
