package com.evdanix.mock.entity;

/**
 * The user's record of one exam's paper: the paper's state (3 = open), the record's state (2/4 going on,
 * 100 handed in), its ids and the score.
 */
public class ClassDraleLorRecordBean {
    private int classDraleLorId;
    private int paperId;
    private int paperState;
    private int examState;
    private int state;
    private String recordId;
    private String userPaperId;
    private String recordExtra;
    private double score;

    public int getClassDraleLorId() {
        return classDraleLorId;
    }

    public void setClassDraleLorId(int classDraleLorId) {
        this.classDraleLorId = classDraleLorId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperState() {
        return paperState;
    }

    public void setPaperState(int paperState) {
        this.paperState = paperState;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getRecordExtra() {
        return recordExtra;
    }

    public void setRecordExtra(String recordExtra) {
        this.recordExtra = recordExtra;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
