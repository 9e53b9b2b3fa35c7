/*
 * One cache-list row that pairs a DownLoadCourse with its count of finished videos; both are plain
 * fields set by callers, and num starts at 0.
 */
package com.evdanix.video.bean;

/**
 * 缓存列表的一行：课程和它已缓存完成的视频数
 */
public class DuiaCourseBean {
    private DownLoadCourse course;
    private int num;

    public DownLoadCourse getCourse() {
        return course;
    }

    public void setCourse(DownLoadCourse course) {
        this.course = course;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
