/*
 * Maps one row of the StaticPaper table to a plain Java object through xUtils annotations. Each
 * annotated field is a column that the library reads and writes through the getters and setters,
 * with no logic between them. Every statistic, such as averageScore, userNum and userCommitNum, is
 * held as a String, so callers must parse it and handle null or non-numeric text themselves. The
 * id is not generated by the database and has to be assigned before a row is saved.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

@Table(name = "StaticPaper")
public class StaticPaper {
    //科目-科目分类+正式
    @Column(column = "subject")
    private String subject;
    /**
     * Held as text here, while SubjectCount_ResInfo, Tiku_ResInfo and UserPaper use a number for
     * their skuId, so comparing ids across these classes needs a conversion.
     */
    @Column(column = "skuId")
    private String skuId;
    @Column(column = "paperId")
    private String paperId;
    @Column(column = "subjectCode")
    private String subjectCode;
    /**
     * Stored as text with no format check, so a null or blank value reaches callers unchanged.
     */
    @Column(column = "averageScore")
    private String averageScore;
    @Column(column = "totalTitle")
    private String totalTitle;
    @Column(column = "userNum")
    private String userNum;
    @Column(column = "userCommitNum")
    private String userCommitNum;
    @Column(column = "preavgscore")
    private String preavgscore;

    @Column(column = "id")

    @NoAutoIncrement
    private int id;

    public StaticPaper() {
        // never runs; keeps a reference to the hotfix loader class
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getTotalTitle() {
        return totalTitle;
    }

    public void setTotalTitle(String totalTitle) {
        this.totalTitle = totalTitle;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getUserCommitNum() {
        return userCommitNum;
    }

    public void setUserCommitNum(String userCommitNum) {
        this.userCommitNum = userCommitNum;
    }

    public String getPreavgscore() {
        return preavgscore;
    }

    public void setPreavgscore(String preavgscore) {
        this.preavgscore = preavgscore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Fields are listed alphabetically rather than in declaration order, and "fd" is a fixed
        // label that does not come from the object's state.
        return "fd [averageScore=" + averageScore + ", id=" + id + ", paperId=" + paperId + ", preavgscore=" + preavgscore + ", skuId=" + skuId + ", subject="
                + subject + ", subjectCode=" + subjectCode + ", totalTitle=" + totalTitle + ", userCommitNum=" + userCommitNum + ", userNum=" + userNum + "]";
    }

}
