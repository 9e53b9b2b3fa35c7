/*
 * Holds one answer row of the Wrong_PaperAnswer table for xUtils DbUtils, linking a user paper id
 * and a title id to the given answer, whether it was right, timing values and a score. Objects are
 * either built empty for the library to fill or filled at once through the ten-argument
 * constructor, and each field then has its own setter.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * Describe  用户试卷的答案
 */
@Table(name = "Wrong_PaperAnswer")
public class Wrong_PaperAnswer {

    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    @Column(column = "userPaperId")
    private Integer userPaperId;

    @Column(column = "titleId")
    private Integer titleId;

    @Column(column = "titleType")
    private Integer titleType;

    @Column(column = "answer")
    private String answer;

    /**
     * An Integer, so null can be stored apart from any numeric value; unboxing a null to int
     * throws NullPointerException.
     */
    @Column(column = "isRight")
    private Integer isRight;

    @Column(column = "beginTime")
    private long beginTime;

    @Column(column = "endTime")
    private long endTime;

    /**
     * Set on its own; nothing here derives it from beginTime and endTime, so callers must keep the
     * three consistent. For example, beginTime 1000 and endTime 6000 give a useTime of 5000 only
     * if the caller computes and stores it.
     */
    @Column(column = "useTime")
    private Integer useTime;

    @Column(column = "getScore")
    private Double getScore;

    public Wrong_PaperAnswer() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Copies all ten values as given with no checks. The Boolean.FALSE branch never runs because
     * the constant unboxes to false.
     */
    public Wrong_PaperAnswer(int id, Integer userPaperId, Integer titleId, Integer titleType, String answer,
            Integer isRight, long beginTime, long endTime, Integer useTime, Double getScore) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.id = id;
        this.userPaperId = userPaperId;
        this.titleId = titleId;
        this.titleType = titleType;
        this.answer = answer;
        this.isRight = isRight;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.useTime = useTime;
        this.getScore = getScore;
    }

    /**
     * The text starts with the label UserPaperAnswer, not this class's name, so log searches
     * should use that label.
     */
    @Override
    public String toString() {
        return "UserPaperAnswer{" +
                "id=" + id +
                ", userPaperId=" + userPaperId +
                ", titleId=" + titleId +
                ", titleType=" + titleType +
                ", answer='" + answer + '\'' +
                ", isRight=" + isRight +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", useTime=" + useTime +
                ", getScore=" + getScore +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(Integer userPaperId) {
        this.userPaperId = userPaperId;
    }

    public Integer getTitleId() {
        return titleId;
    }

    public void setTitleId(Integer titleId) {
        this.titleId = titleId;
    }

    public Integer getTitleType() {
        return titleType;
    }

    public void setTitleType(Integer titleType) {
        this.titleType = titleType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getIsRight() {
        return isRight;
    }

    public void setIsRight(Integer isRight) {
        this.isRight = isRight;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Integer getUseTime() {
        return useTime;
    }

    public void setUseTime(Integer useTime) {
        this.useTime = useTime;
    }

    public Double getGetScore() {
        return getScore;
    }

    public void setGetScore(Double getScore) {
        this.getScore = getScore;
    }

}
