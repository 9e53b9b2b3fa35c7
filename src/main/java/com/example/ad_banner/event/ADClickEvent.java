package com.example.ad_banner.event;

import com.example.ad_banner.ADBanner;

/**
 * A tap on an ad banner.
 */
public class ADClickEvent {
    private final ADBanner adBanner;

    public ADClickEvent(ADBanner adBanner) {
        this.adBanner = adBanner;
    }

    public ADBanner getAdBanner() {
        return adBanner;
    }
}
