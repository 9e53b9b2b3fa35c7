/*
 * Mutable description of one downloaded class item, passed to OfflineCallBack's toRecord,
 * toMockRecord and toAudioPlay. It carries the file's path on disk, the download type, class,
 * course, chapter and sku identity, a group id and a free-form JSON string. No field is validated,
 * so each getter returns exactly what its setter stored, null included.
 */
package com.evdanix.module_frame.offline;

public class ClassDownedBean {
    private int downType;
    private String filePath;
    /**
     * classID is a String while courseId and skuId are longs, so comparing it with numeric ids
     * needs a conversion.
     */
    private String classID;
    private int classArg1;
    private long courseId;
    private String className;
    private String chapterName;
    private String courseName;
    private int groupId;
    /**
     * customJson is kept as raw text. Nothing here parses or checks it, so a malformed string
     * fails only where it is read.
     */
    private String customJson;
    private long skuId;

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public int getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
