package com.example.ad_banner;

import com.example.ad_banner.event.ADClickEvent;

/**
 * The app's handling of a tap on an ad banner; true when it took the tap.
 */
public interface IOnADClickListener {
    boolean onADClick(ADClickEvent adClickEvent);
}
