/*
 * Plain holder of an ad's id and url, with public fields and no behaviour.
 */
package com.evdanix.duiavideomiddle.bean;

/**
 * 播放器中的广告
 */
public class VideoAdBean {
    public int advertId;
    public String url;
}
