/*
 * Mutable upload payload made only of ints: the item, class, schedule-course and student ids,
 * progress against totalLenght, and isFinish, platform and source codes. Apart from those three
 * codes, its fields are the int subset of CoursewareRecordBean's, so a record can be copied into
 * it field by field before sending.
 */
package com.evdanix.module_frame.ai_class;

public class CoursewareUploadEntity {
    private int classId;
    private int classScheduleCourseId;
    private int id;
    /**
     * isFinish, platform and source are int codes, and no allowed values are defined or checked
     * here.
     */
    private int isFinish;
    private int platform;
    private int progress;
    private int source;
    private int studentId;
    private int totalLenght;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }
}
