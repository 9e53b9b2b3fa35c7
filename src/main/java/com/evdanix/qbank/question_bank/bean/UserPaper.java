/*
 * Records one user's attempt at a paper as a row of the UserPaper table. The row says which sku,
 * subject and paper the attempt belongs to, who took it, when it began and ended, and the scores
 * and title counts it produced. Numeric results are boxed Integer and Double, so each may be null
 * until set, while beginTime and endTime are primitive longs that default to 0. A row is filled
 * either all at once through the fifteen-argument constructor or field by field through setters.
 * The constructor does not touch getPreScore, which stays null unless setGetPreScore is called.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

@Table(name = "UserPaper")
public class UserPaper {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    /**
     * A boxed Integer here, while StaticPaper holds skuId as a String and the ResInfo classes as
     * an int, so matching rows across tables needs a conversion.
     */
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
    /**
     * useTime is its own column and is not derived from beginTime and endTime in this class, so
     * callers keep the three consistent.
     */
    @Column(column = "beginTime")
    private long beginTime;
    @Column(column = "endTime")
    private long endTime;
    @Column(column = "useTime")
    private Integer useTime;
    /**
     * allScore and getScore are boxed Doubles, so a ratio such as getScore / allScore fails with a
     * NullPointerException on unboxing if either is unset.
     */
    @Column(column = "allScore")
    private Double allScore;
    @Column(column = "allTitlesNumber")
    private Integer allTitlesNumber;
    @Column(column = "getScore")
    private Double getScore;
    @Column(column = "rightTitlesNumber")
    private Integer rightTitlesNumber;
    @Column(column = "status")
    private Integer status;
    private int duibaGroupId;
    /**
     * This is not set by the full constructor and not printed by toString, so only setGetPreScore
     * gives it a value.
     */
    @Column(column = "getPreScore")
    private Double getPreScore;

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

    public Double getAllScore() {
        return allScore;
    }

    public void setAllScore(Double allScore) {
        this.allScore = allScore;
    }

    public Integer getAllTitlesNumber() {
        return allTitlesNumber;
    }

    public void setAllTitlesNumber(Integer allTitlesNumber) {
        this.allTitlesNumber = allTitlesNumber;
    }

    /**
     * Named getGetScore because the field itself is called getScore, so a bean reader sees a
     * property named getScore.
     */
    public Double getGetScore() {
        return getScore;
    }

    public void setGetScore(Double getScore) {
        this.getScore = getScore;
    }

    public Integer getRightTitlesNumber() {
        return rightTitlesNumber;
    }

    public void setRightTitlesNumber(Integer rightTitlesNumber) {
        this.rightTitlesNumber = rightTitlesNumber;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getDuibaGroupId() {
        return duibaGroupId;
    }

    public void setDuibaGroupId(int duibaGroupId) {
        this.duibaGroupId = duibaGroupId;
    }

    public Double getGetPreScore() {
        return getPreScore;
    }

    public void setGetPreScore(Double getPreScore) {
        this.getPreScore = getPreScore;
    }

    /**
     * Copies every argument into its field in order except getPreScore, which is left null; boxed
     * arguments may be null and are stored as is.
     */
    public UserPaper(int id, Integer skuId, String subject, Integer subjectCode, Integer paperId, Integer userid, long beginTime, long endTime, Integer useTime,
            Double allScore, Integer allTitlesNumber, Double getScore, Integer rightTitlesNumber, Integer status, int duibaGroupId) {
        super();
        // never runs; keeps a reference to the hotfix loader class
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.id = id;
        this.skuId = skuId;
        this.subject = subject;
        this.subjectCode = subjectCode;
        this.paperId = paperId;
        this.userid = userid;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.useTime = useTime;
        this.allScore = allScore;
        this.allTitlesNumber = allTitlesNumber;
        this.getScore = getScore;
        this.rightTitlesNumber = rightTitlesNumber;
        this.status = status;
        this.duibaGroupId = duibaGroupId;
    }

    /**
     * Leaves id, duibaGroupId, beginTime and endTime at 0 and every boxed field null.
     */
    public UserPaper() {
        super();
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public String toString() {
        // Prints every field except getPreScore, and quotes subject so an empty or null value is
        // easy to tell apart.
        return "UserPaper{" + "id=" + id + ", skuId=" + skuId + ", subject='" + subject + '\'' + ", subjectCode=" + subjectCode + ", paperId=" + paperId
                + ", userid=" + userid + ", beginTime=" + beginTime + ", endTime=" + endTime + ", useTime=" + useTime + ", allScore=" + allScore
                + ", allTitlesNumber=" + allTitlesNumber + ", getScore=" + getScore + ", rightTitlesNumber=" + rightTitlesNumber + ", status=" + status
                + ", duibaGroupId=" + duibaGroupId + '}';
    }
}
