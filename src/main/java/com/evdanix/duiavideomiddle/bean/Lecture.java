/*
 * ORMLite entity for one lecture row in VideoLecture, linked to its course and chapter by plain
 * ids rather than foreign objects. Besides catalogue data, it stores playback state
 * (videoPosition, progress, isFinish) and downState, which VideoListDao.saveCourse carries over
 * when the catalogue is saved again.
 */
package com.evdanix.duiavideomiddle.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一讲视频：播放到的位置（毫秒）、进度（百分比）、是否看完，以及下载状态（"0" 未下载）
 */
@DatabaseTable(tableName = "VideoLecture")
public class Lecture {
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public int courseId;
    @DatabaseField
    public long chapterId;
    @DatabaseField
    public String lectureName;
    @DatabaseField
    public int lectureOrder;
    /**
     * Kept as text, not as a number.
     */
    @DatabaseField
    public String videoLength;
    @DatabaseField
    public String videoUrl;
    @DatabaseField
    public long videoPosition;
    @DatabaseField
    public int progress;
    @DatabaseField
    public boolean isFinish;
    /**
     * Defaults to "0", so a lecture saved without a download state counts as not downloaded and is
     * left out by getDownLectures, which selects downState != "0".
     */
    @DatabaseField
    public String downState = "0";

    public long getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public String getVideoLength() {
        return videoLength;
    }
}
