/*
 * ORMLite row in the DownLoadCourse table that holds the ids, name and picture path of a course
 * with cached videos; callers fill it through setters before saving and read it back through
 * getters.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 有缓存视频的课程（一个 diccodeId 一条）；hasrestore 表示由旧的下载列表还原而来
 */
@DatabaseTable(tableName = "DownLoadCourse")
public class DownLoadCourse {
    /**
     * Generated key that the database assigns on insert; no column is marked unique, so the table
     * itself does not stop two rows sharing a diccodeId.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int diccodeId;
    @DatabaseField
    private int courseId;
    @DatabaseField
    private int skuId;
    @DatabaseField
    private String diccodeName;
    @DatabaseField
    private String picpath;
    /**
     * Has a getter but no setter, so it stays false on a new object and is true only when
     * reflection sets it, such as when a stored row is loaded.
     */
    @DatabaseField
    private boolean hasrestore;

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public boolean isHasrestore() {
        return hasrestore;
    }
}
