/*
 * ORMLite row and Serializable object for one live lesson, so it can be stored by ORMLite and by
 * Java serialization. Only peopleNum and isyuyue can be changed after loading; every other column
 * is read-only.
 */
package com.evdanix.zhibo.httpretrofit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一节直播课：states 0 直播中，1 / 3 未开始，2 已结束；rightDate 为当天零点的毫秒数，startTime / endTime 为 HH:mm
 */
@DatabaseTable(tableName = "VedioList")
public class VedioList implements Serializable {
    /**
     * id = true makes the server's id the primary key instead of a generated one, so the same
     * lesson maps to one row.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int skuId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String liveId;
    @DatabaseField
    private int teacherId;
    @DatabaseField
    private String teacherName;
    @DatabaseField
    private String picTeacher;
    /**
     * Combined with the day from rightDate to give the start instant.
     */
    @DatabaseField
    private String startTime;
    @DatabaseField
    private String endTime;
    /**
     * A string of milliseconds. NotifyService parses it with Long.parseLong and treats a value
     * that is not a number as start time 0.
     */
    @DatabaseField
    private String rightDate;
    @DatabaseField
    private long publishTime;
    @DatabaseField
    private int states;
    @DatabaseField
    private int peopleNum;
    /**
     * Whether the user has booked this lesson; NotifyService chooses the booked or unbooked
     * reminder by it.
     */
    @DatabaseField
    private boolean isyuyue;

    public int getId() {
        return id;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRightDate() {
        return rightDate;
    }

    public int getStates() {
        return states;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public boolean Getisyuyue() {
        return isyuyue;
    }

    public void setIsyuyue(boolean isyuyue) {
        this.isyuyue = isyuyue;
    }
}
