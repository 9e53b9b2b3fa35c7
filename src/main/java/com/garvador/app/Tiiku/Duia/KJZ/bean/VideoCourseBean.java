package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A video course shown in the home cover flow: its cover, and its type (0 to 2, the course the study screen opens).
 */
public class VideoCourseBean {
    private String coverUrl;
    private int type;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }
}
