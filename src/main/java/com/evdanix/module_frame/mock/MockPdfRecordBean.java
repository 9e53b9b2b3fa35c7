/*
 * Mutable record of one PDF study session in the mock module, returned by
 * MockCallBack.getPdfRecord. It holds the class, schedule-course and chapter identity, the
 * student, progress against totalLenght, an update time and an int needUpload flag. Its fields
 * match CoursewareRecordBean one for one, though the two types are not related. Every getter
 * returns what its setter last stored.
 */
package com.evdanix.module_frame.mock;

public class MockPdfRecordBean {
    private int id;
    private long updateTime;
    /**
     * Nothing ties progress to totalLenght. A progress above the total, or a zero total, is stored
     * as given, so a caller computing a ratio must guard against zero.
     */
    private int totalLenght;
    private String title;
    private int studentId;
    private int progress;
    /**
     * needUpload is an int rather than a boolean, so any value can be stored, and no meaning for
     * its values is fixed here.
     */
    private int needUpload;
    private String courseName;
    private int classScheduleCourseId;
    private String classNo;
    private int classId;
    private String chapterName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(int needUpload) {
        this.needUpload = needUpload;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
