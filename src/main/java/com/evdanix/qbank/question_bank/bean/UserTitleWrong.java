/*
 * Holds one row of the UserTitleWrong table for xUtils DbUtils, tying a user id to a title, paper
 * and subject together with an answer string, a status and a time. The full constructor sets every
 * column except isSyn, which stays null until setIsSyn is called. The empty constructor leaves all
 * fields at their defaults for the library to fill.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * Describe  错题的对象
 */
@Table(name = "UserTitleWrong")
public class UserTitleWrong {

    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    @Column(column = "skuId")
    private Integer skuId;

    @Column(column = "subject")
    private String subject;

    @Column(column = "subjectCode")
    private Integer subjectCode;

    @Column(column = "paperId")
    private Integer paperId;

    @Column(column = "userid")
    private Integer userid;

    @Column(column = "titleId")
    private Integer titleId;

    @Column(column = "titleType")
    private Integer titleType;

    /**
     * A primitive long, so a missing time reads back as 0 rather than null.
     */
    @Column(column = "joinTime")
    private long joinTime;

    @Column(column = "answer")
    private String answer;

    /**
     * Integer, so null can stand apart from any numeric status; code that unboxes it to int throws
     * NullPointerException on null.
     */
    @Column(column = "status")
    private Integer status;

    /**
     * Not set by either constructor and not printed by toString, so it only changes through
     * setIsSyn or a database load.
     */
    @Column(column = "isSyn")
    private Integer isSyn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getSkuId() {
        return skuId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(Integer subjectCode) {
        this.subjectCode = subjectCode;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public void setPaperId(Integer paperId) {
        this.paperId = paperId;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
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

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsSyn() {
        return isSyn;
    }

    public void setIsSyn(Integer isSyn) {
        this.isSyn = isSyn;
    }

    /**
     * Assigns eleven fields in the order given; callers must pass the id explicitly because the
     * column is not auto-incremented. The Boolean.FALSE branch is dead at run time since the
     * constant unboxes to false.
     */
    public UserTitleWrong(int id, Integer skuId, String subject, Integer subjectCode, Integer paperId,
            Integer userid, Integer titleId, Integer titleType, long joinTime, String answer, Integer status) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.id = id;
        this.skuId = skuId;
        this.subject = subject;
        this.subjectCode = subjectCode;
        this.paperId = paperId;
        this.userid = userid;
        this.titleId = titleId;
        this.titleType = titleType;
        this.joinTime = joinTime;
        this.answer = answer;
        this.status = status;
    }

    public UserTitleWrong() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Prints every column except isSyn; a null string appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserTitleWrong{" +
                "id=" + id +
                ", skuId=" + skuId +
                ", subject='" + subject + '\'' +
                ", subjectCode=" + subjectCode +
                ", paperId=" + paperId +
                ", userid=" + userid +
                ", titleId=" + titleId +
                ", titleType=" + titleType +
                ", joinTime=" + joinTime +
                ", answer='" + answer + '\'' +
                ", status=" + status +
                '}';
    }
}
