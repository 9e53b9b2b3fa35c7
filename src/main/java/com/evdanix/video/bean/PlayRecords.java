/*
 * ORMLite row in the PlayRecords table that holds one course's last-watched lecture and its
 * progress. Setters fill it before a save, and getters read it back to resume playback; courseName
 * and isMainCourse are written but not read here.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一门课的播放记录：最后看的讲（id1、乐视 lsuu / lsvu、名字）和播放进度；isMainCourse 标出该 sku 下最近看的课
 */
@DatabaseTable(tableName = "PlayRecords")
public class PlayRecords {
    /**
     * Supplied primary key with no getter; ORMLite does not generate it, so an object whose setId
     * is never called saves under 0.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int id1;
    /**
     * The column is named SkuId, not skuId, so raw queries or where-clauses by column name must
     * use SkuId.
     */
    @DatabaseField(columnName = "SkuId")
    private int skuId;
    @DatabaseField
    private int dicCodeId;
    @DatabaseField
    private int courseId;
    @DatabaseField
    private String courseName;
    /**
     * Public as well as settable, so it can be changed directly without going through
     * setIsMainCourse.
     */
    @DatabaseField
    public boolean isMainCourse;
    @DatabaseField
    private String lsuu;
    @DatabaseField
    private String lsvu;
    /**
     * Long progress value; a new object starts at 0.
     */
    @DatabaseField
    private long play_progress;
    @DatabaseField
    private String videoName;

    public void setId(int id) {
        this.id = id;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setIsMainCourse(boolean isMainCourse) {
        this.isMainCourse = isMainCourse;
    }

    public String getLsuu() {
        return lsuu;
    }

    public void setLsuu(String lsuu) {
        this.lsuu = lsuu;
    }

    public String getLsvu() {
        return lsvu;
    }

    public void setLsvu(String lsvu) {
        this.lsvu = lsvu;
    }

    public long getPlay_progress() {
        return play_progress;
    }

    public void setPlay_progress(long play_progress) {
        this.play_progress = play_progress;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
