/*
 * Records one answer within a paper attempt as a row of the UserPaperAnswer table. Each row holds
 * its userPaperId and titleId, the titleType, the answer text, whether it was right, its timing
 * and the score it earned. Like UserPaper, it is filled either through the ten-argument
 * constructor or through setters, and its boxed fields stay null until they are assigned.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

@Table(name = "UserPaperAnswer")
public class UserPaperAnswer {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "userPaperId")
    private Integer userPaperId;
    @Column(column = "titleId")
    private Integer titleId;
    @Column(column = "titleType")
    private Integer titleType;
    /**
     * Stored exactly as given; nothing here checks it against titleType.
     */
    @Column(column = "answer")
    private String answer;
    /**
     * A boxed Integer rather than a boolean, so it can be null, and the values it may take are not
     * fixed by this class.
     */
    @Column(column = "isRight")
    private Integer isRight;
    /**
     * Primitive longs that default to 0; useTime is a separate column and is not computed from
     * them here.
     */
    @Column(column = "beginTime")
    private long beginTime;
    @Column(column = "endTime")
    private long endTime;
    @Column(column = "useTime")
    private Integer useTime;
    @Column(column = "getScore")
    private Double getScore;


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

    /**
     * Assigns all ten fields in parameter order; null boxed arguments are kept as null.
     */
    public UserPaperAnswer(int id, Integer userPaperId, Integer titleId, Integer titleType, String answer, Integer isRight, long beginTime, long endTime,
            Integer useTime, Double getScore) {
        super();
        // never runs; keeps a reference to the hotfix loader class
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
     * Leaves id, beginTime and endTime at 0 and every boxed field null until setters run.
     */
    public UserPaperAnswer() {
        super();
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public String toString() {
        // Prints every field, with answer wrapped in quotes so an empty answer shows as ''.
        return "UserPaperAnswer{" + "id=" + id + ", userPaperId=" + userPaperId + ", titleId=" + titleId + ", titleType=" + titleType + ", answer='" + answer
                + '\'' + ", isRight=" + isRight + ", beginTime=" + beginTime + ", endTime=" + endTime + ", useTime=" + useTime + ", getScore=" + getScore + '}';
    }
}
