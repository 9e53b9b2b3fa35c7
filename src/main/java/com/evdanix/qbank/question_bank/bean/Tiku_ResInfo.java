/*
 * Maps one row of the Tiku_ResInfo table through xUtils annotations. It has the same columns,
 * types, accessors and toString as SubjectCount_ResInfo, but it is stored in a separate table. It
 * holds a subject's int sku and subject ids, String counts and averages that callers must parse,
 * the raw childses_ids text, and an embedded TikuSku object. Nothing in the class computes or
 * checks any value; it only stores what the setters or the library put in.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * Description: 科目列表
 */
@Table(name = "Tiku_ResInfo")
public class Tiku_ResInfo {
    //科目-科目分类+正式
    @Column(column = "dicName")
    private String dicName;
    //科目适用
    @Column(column = "childses_ids")
    private String childses_ids;

    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    /**
     * A primitive int, so a missing sku reads as 0 rather than null.
     */
    @Column(column = "skuId")
    private int skuId;
    /**
     * A whole TikuSku object is kept in one column; TikuSku has no table annotations of its own.
     */
    @Column(column = "tikuSku")
    private TikuSku tikuSku;
    @Column(column = "subjectId")
    private int subjectId;
    @Column(column = "subjectName")
    private String subjectName;
    @Column(column = "titleNum")
    private String titleNum;

    /**
     * Like the other counts below, this is text and is not checked to be numeric.
     */
    @Column(column = "userNum")
    private String userNum;
    @Column(column = "averageScoreRage")
    private String averageScoreRage;
    @Column(column = "averageTitleNum")
    private String averageTitleNum;
    @Column(column = "averageTime")
    private String averageTime;
    @Column(column = "userGradeAveg")
    private String userGradeAveg;
    @Column(column = "userAvgScore")
    private String userAvgScore;
    @Column(column = "paperNum")
    private String paperNum;
    @Column(column = "averageScore")
    private String averageScore;

    /**
     * Apart from the unreachable reference, the constructor leaves the int fields at 0 and every
     * object field null.
     */
    public Tiku_ResInfo() {
        // never runs; keeps a reference to the hotfix loader class
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    /**
     * Returns the raw childses_ids text; any splitting into separate ids is the caller's job.
     */
    public String getChildses_ids() {
        return childses_ids;
    }

    public void setChildses_ids(String childses_ids) {
        this.childses_ids = childses_ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public TikuSku getTikuSku() {
        return tikuSku;
    }

    public void setTikuSku(TikuSku tikuSku) {
        this.tikuSku = tikuSku;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public String getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(String titleNum) {
        this.titleNum = titleNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getAverageScoreRage() {
        return averageScoreRage;
    }

    public void setAverageScoreRage(String averageScoreRage) {
        this.averageScoreRage = averageScoreRage;
    }

    public String getAverageTitleNum() {
        return averageTitleNum;
    }

    public void setAverageTitleNum(String averageTitleNum) {
        this.averageTitleNum = averageTitleNum;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public String getUserGradeAveg() {
        return userGradeAveg;
    }

    public void setUserGradeAveg(String userGradeAveg) {
        this.userGradeAveg = userGradeAveg;
    }

    public String getUserAvgScore() {
        return userAvgScore;
    }

    public void setUserAvgScore(String userAvgScore) {
        this.userAvgScore = userAvgScore;
    }

    @Override
    public String toString() {
        // childses_ids and tikuSku are omitted, and the "AA" prefix is a fixed label shared with
        // SubjectCount_ResInfo and TikuSku.
        return "AA [averageScore=" + averageScore + ", averageScoreRage=" + averageScoreRage + ", averageTime=" + averageTime + ", averageTitleNum="
                + averageTitleNum + ", id=" + id + ", paperNum=" + paperNum + ", skuId=" + skuId + ", subjectId=" + subjectId + ", subjectName="
                + subjectName + ", titleNum=" + titleNum + ", userAvgScore=" + userAvgScore + ", userGradeAveg=" + userGradeAveg + ", userNum=" + userNum
                + ", dicName=" + dicName + "]";
    }

}
