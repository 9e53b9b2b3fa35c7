package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A live class as the live SDK is started with it.
 */
public class LiveBean {
    private int id;
    private String liveId;
    private int teacherId;
    private String startTime;
    private String teacherImg;

    public int getId() {
        return id;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherImg() {
        return teacherImg;
    }
}
