/*
 * ORMLite entity for one study record in table UploadBean. Its key is a generated integer, so a
 * row's identity is id and not the lecture. UploadBeanOprDao keeps one record per user and lecture
 * by looking up userId and lectureId itself. progress and timeProgress are stored as text, and
 * isUpdate is an int that sync queries filter on.
 */
package com.evdanix.duiavideomiddle.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一讲的学习记录：进度（百分比）、观看时长（秒）、更新时间；isUpdate 为 UploadManager.UploadStatus 的序号
 */
@DatabaseTable(tableName = "UploadBean")
public class UploadBean {
    /**
     * While it is 0, no row has that id, so createOrUpdate inserts. The insert fills in the
     * generated value, and later createOrUpdate calls update that same row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Together with lectureId, this is what UploadBeanOprDao matches on to find a user's record
     * for a lecture.
     */
    @DatabaseField
    private int userId;
    @DatabaseField
    private int courseId;
    @DatabaseField
    private long lectureId;
    @DatabaseField
    private int appType;
    @DatabaseField
    private int skuId;
    /**
     * A string, so any numeric use must parse it.
     */
    @DatabaseField
    private String progress;
    @DatabaseField
    private String timeProgress;
    /**
     * Sort key for every newest-first query in UploadBeanOprDao, which orders by it descending; a
     * larger value counts as more recent.
     */
    @DatabaseField
    private long updateTime;
    /**
     * An int here, unlike Lecture.isFinish, which is a boolean.
     */
    @DatabaseField
    private int isFinish;
    /**
     * title, chapterName, chapterOrder, lectureOrder and lectureName are copies stored on the
     * record itself, not joined from the catalogue tables, so they keep whatever was set when the
     * record was written.
     */
    @DatabaseField
    private String title;
    @DatabaseField
    private String chapterName;
    @DatabaseField
    private int chapterOrder;
    @DatabaseField
    private int lectureOrder;
    @DatabaseField
    public String videoLength;
    @DatabaseField
    private String lectureName;
    /**
     * getWatchTodayVideoNum compares this by exact string equality, so it must be stored in the
     * same format as the date passed there.
     */
    @DatabaseField
    private String watchDate;
    /**
     * Written by UploadBeanOprDao.updateUploadBean and matched by findAllUpdateData.
     */
    @DatabaseField
    private int isUpdate;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}
