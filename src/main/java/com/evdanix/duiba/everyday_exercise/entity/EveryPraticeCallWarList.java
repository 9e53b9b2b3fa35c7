/*
 * Holds one challengeable student's id, name, picture url and enrolment number, read only through
 * getters; nothing in the class sets them, so they keep their defaults (0 or null) until filled
 * from outside.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import java.io.Serializable;

/**
 * 报名了同一份试卷、可以约战的学员：duelNum 是其报名记录，约战时交给 setExeriseDuel
 */
public class EveryPraticeCallWarList implements Serializable {
    private int userId;
    private String username;
    private String pic_url;
    private int duelNum;

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getDuelNum() {
        return duelNum;
    }
}
