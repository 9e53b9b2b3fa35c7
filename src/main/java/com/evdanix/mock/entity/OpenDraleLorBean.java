package com.evdanix.mock.entity;

import java.util.List;

/**
 * An open mock contest: its exams and the user's records of them.
 */
public class OpenDraleLorBean {
    private int id;
    private int draleLorId;
    private int openDraleLorId;
    private String name;
    private long examStartTime;
    private long reportTime;
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private List<ClassDraleLor> classMockExams;
    private List<ClassDraleLorRecordBean> userRecords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDraleLorId() {
        return draleLorId;
    }

    public void setDraleLorId(int draleLorId) {
        this.draleLorId = draleLorId;
    }

    public int getOpenDraleLorId() {
        return openDraleLorId;
    }

    public void setOpenDraleLorId(int openDraleLorId) {
        this.openDraleLorId = openDraleLorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public List<ClassDraleLor> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<ClassDraleLor> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public List<ClassDraleLorRecordBean> getUserRecords() {
        return userRecords;
    }

    public void setUserRecords(List<ClassDraleLorRecordBean> userRecords) {
        this.userRecords = userRecords;
    }
}
