/*
 * Mutable row object for a watch-history list, filled field by field through setters. It has no
 * persistence annotations and shares many fields with UploadBean: course, chapter and lecture ids,
 * orders and names. Getters exist only for chartTitle, lectureId and watchTime.
 */
package com.evdanix.duiavideomiddle.bean;

/**
 * 观看历史的一行：课程封面与标题，章节与讲，观看时长的文字
 */
public class VideoWatchHistory {
    private String coverUrl;
    private String title;
    private int courseId;
    /**
     * A separate field from chapterName; the two are set independently.
     */
    private String chartTitle;
    private int chapterOrder;
    private String chapterName;
    private long chapterId;
    private long lectureId;
    private String lectureName;
    private int lectureOrder;
    /**
     * An int here, while UploadBean keeps watch time as the string timeProgress, so copying
     * between them needs a conversion.
     */
    private int duration;
    private String watchTime;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
