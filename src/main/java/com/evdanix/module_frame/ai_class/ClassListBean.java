/*
 * Plain data holder for one class entry, with paired getters and setters for its ids, type, title
 * and time fields. CustomHomeCallBack.handleCustomClassList takes and returns lists of it.
 */
package com.evdanix.module_frame.ai_class;

public class ClassListBean {
    private int classId;
    /**
     * courseType is an int code whose meaning is set outside this class.
     */
    private int courseType;
    private String classTypeTitle;
    /**
     * The time fields are longs with no unit stated here, and nothing checks that start comes
     * before stop. They are stored and returned unchanged.
     */
    private long classStudentStartTime;
    private long classStudentStopTime;
    private long classStopTime;
    private long payTime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public long getClassStudentStartTime() {
        return classStudentStartTime;
    }

    public void setClassStudentStartTime(long classStudentStartTime) {
        this.classStudentStartTime = classStudentStartTime;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
