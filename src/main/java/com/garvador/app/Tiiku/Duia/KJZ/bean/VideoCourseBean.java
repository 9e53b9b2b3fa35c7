package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A video course shown in the home cover flow.
 */
public class VideoCourseBean {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
