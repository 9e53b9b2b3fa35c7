/*
 * Holds one row of the UserTitleCollect table for xUtils DbUtils, linking a user id to a title,
 * paper and subject along with a join time, a count and a text value. The eight-argument
 * constructor fills the identifying fields at once. It leaves id, answerId, collectNum and
 * titleValues at 0 or null, so these must be set through their setters before a save if they
 * matter.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * Describe  收藏题目的对象
 */

@Table(name = "UserTitleCollect")
public class UserTitleCollect {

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

    @Column(column = "answerId")
    private Integer answerId;

    /**
     * Kept as a primitive long, so an unset time reads as 0 rather than null, unlike the Integer
     * columns above.
     */
    @Column(column = "joinTime")
    private long joinTime;

    /**
     * Primitive int, so it starts at 0 and can never be null in a saved row.
     */
    @Column(column = "collectNum")
    private int collectNum;

    @Column(column = "titleValues")
    private String titleValues;

    public String getTitleValues() {
        return titleValues;
    }

    public void setTitleValues(String titleValues) {
        this.titleValues = titleValues;
    }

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

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * Copies the eight given values. The Boolean.FALSE branch never executes because the constant
     * unboxes to false, so nothing is printed.
     */
    public UserTitleCollect(Integer skuId, String subject, Integer subjectCode, Integer paperId, Integer userid,
            Integer titleId, Integer titleType, long joinTime) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.skuId = skuId;
        this.subject = subject;
        this.subjectCode = subjectCode;
        this.paperId = paperId;
        this.userid = userid;
        this.titleId = titleId;
        this.titleType = titleType;
        this.joinTime = joinTime;
    }

    /**
     * Left empty so the database library can create an instance and then set each column field
     * itself.
     */
    public UserTitleCollect() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Leaves out collectNum and titleValues, so two objects that differ only in those fields print
     * the same text.
     */
    @Override
    public String toString() {
        return "UserTitleCollect{" +
                "id=" + id +
                ", skuId=" + skuId +
                ", subject='" + subject + '\'' +
                ", subjectCode=" + subjectCode +
                ", paperId=" + paperId +
                ", userid=" + userid +
                ", titleId=" + titleId +
                ", titleType=" + titleType +
                ", answerId=" + answerId +
                ", joinTime=" + joinTime +
                '}';
    }
}
