/*
 * Maps one row of the xUtils table "Chapts" to a chapter record: identity and ownership codes,
 * counts and scores, paging fields and a list of Paper records. Most values are kept as strings,
 * each with a plain getter and setter pair, while the four int exercise fields declared last have
 * getters only. toString joins most fields into one line.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

@Table(name = "Chapts")
public class Chapts {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    /**
     * paperIdList is free text here; this class neither parses nor checks it.
     */
    @Column(column = "paperIdList")
    private String paperIdList;

    @Column(column = "name")
    private String name;

    @Column(column = "type")
    private String type;

    @Column(column = "typeCode")
    private String typeCode;

    @Column(column = "userId")
    private String userId;

    @Column(column = "parentId")
    private String parentId;

    /**
     * Counts such as wrongNum, collectNum, donePaperNum and the later paging numbers are stored as
     * strings, so numeric use needs parsing, and a null or non-numeric value must be handled by
     * the reader.
     */
    @Column(column = "wrongNum")
    private String wrongNum;

    /**
     * chapterId is a text field separate from the int id; this class does not relate the two.
     */
    @Column(column = "chapterId")
    private String chapterId;

    @Column(column = "skuCode")
    private String skuCode;

    /**
     * Written by two setters: the String one stores the value as given, the int overload converts
     * it first.
     */
    @Column(column = "subjectCode")
    private String subjectCode;

    @Column(column = "collectNum")
    private String collectNum;

    @Column(column = "averageScore")
    private String averageScore;

    @Column(column = "donePaperNum")
    private String donePaperNum;

    /**
     * Printed by toString through the list's own toString, so each Paper's toString appears in the
     * output.
     */
    @Column(column = "records")
    private List<Paper> records;

    @Column(column = "pauseNum")
    private String pauseNum;

    @Column(column = "paperNum")
    private String paperNum;

    @Column(column = "serName")
    private String serName;

    @Column(column = "fesName")
    private String fesName;

    @Column(column = "doneStuNum")
    private String doneStuNum;

    /**
     * The paging fields from here to firstIndex are plain strings with no link to records; nothing
     * here keeps pageNo between firstPageNo and lastPageNo.
     */
    @Column(column = "totalRecords")
    private String totalRecords;

    @Column(column = "pageSize")
    private String pageSize;

    @Column(column = "totalPages")
    private String totalPages;

    @Column(column = "pageNo")
    private String pageNo;

    @Column(column = "firstPageNo")
    private String firstPageNo;

    @Column(column = "lastPageNo")
    private String lastPageNo;

    @Column(column = "previousPageNo")
    private String previousPageNo;

    @Column(column = "nextPageNo")
    private String nextPageNo;

    @Column(column = "firstIndex")
    private String firstIndex;

    /** Counts of choice and judge titles, total score and lesson of the chapter's exercise. */
    @Column(column = "choiceNum")
    private int choiceNum;
    @Column(column = "judgeNum")
    private int judgeNum;
    @Column(column = "totalScore")
    private int totalScore;
    @Column(column = "lessonId")
    private int lessonId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only gives the
     * constructor a reference to AntilazyLoad.
     */
    public Chapts() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * The getters and setters below store and return values as they are, with no validation.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaperIdList() {
        return paperIdList;
    }

    public void setPaperIdList(String paperIdList) {
        this.paperIdList = paperIdList;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(String wrongNum) {
        this.wrongNum = wrongNum;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getDonePaperNum() {
        return donePaperNum;
    }

    public void setDonePaperNum(String donePaperNum) {
        this.donePaperNum = donePaperNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller affect this
     * object.
     */
    public List<Paper> getRecords() {
        return records;
    }

    public void setRecords(List<Paper> records) {
        this.records = records;
    }

    public String getPauseNum() {
        return pauseNum;
    }

    public void setPauseNum(String pauseNum) {
        this.pauseNum = pauseNum;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public String getSerName() {
        return serName;
    }

    public void setSerName(String serName) {
        this.serName = serName;
    }

    public String getFesName() {
        return fesName;
    }

    public void setFesName(String fesName) {
        this.fesName = fesName;
    }

    public String getDoneStuNum() {
        return doneStuNum;
    }

    public void setDoneStuNum(String doneStuNum) {
        this.doneStuNum = doneStuNum;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getFirstPageNo() {
        return firstPageNo;
    }

    public void setFirstPageNo(String firstPageNo) {
        this.firstPageNo = firstPageNo;
    }

    public String getLastPageNo() {
        return lastPageNo;
    }

    public void setLastPageNo(String lastPageNo) {
        this.lastPageNo = lastPageNo;
    }

    public String getPreviousPageNo() {
        return previousPageNo;
    }

    public void setPreviousPageNo(String previousPageNo) {
        this.previousPageNo = previousPageNo;
    }

    public String getNextPageNo() {
        return nextPageNo;
    }

    public void setNextPageNo(String nextPageNo) {
        this.nextPageNo = nextPageNo;
    }

    public String getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(String firstIndex) {
        this.firstIndex = firstIndex;
    }

    /**
     * setSubjectCode(305) stores "305", which getSubjectCode then returns as a string; a call with
     * an int argument picks this overload over the String one.
     */
    public void setSubjectCode(int subjectCode) {
        this.subjectCode = String.valueOf(subjectCode);
    }

    /**
     * choiceNum, judgeNum, totalScore and lessonId have getters but no setters, so an instance
     * built with new reports 0 for each until the fields are filled some other way.
     */
    public int getChoiceNum() {
        return choiceNum;
    }

    public int getJudgeNum() {
        return judgeNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getLessonId() {
        return lessonId;
    }

    /**
     * String concatenation prints null fields as "null"; the output starts with "AA [" and leaves
     * out id, choiceNum, judgeNum, totalScore and lessonId.
     */
    @Override
    public String toString() {
        return "AA [averageScore=" + averageScore + ", chapterId=" + chapterId + ", collectNum=" + collectNum + ", donePaperNum="
                + donePaperNum + ", doneStuNum=" + doneStuNum + ", fesName=" + fesName + ", firstIndex=" + firstIndex + ", firstPageNo="
                + firstPageNo + ", lastPageNo=" + lastPageNo + ", name=" + name + ", nextPageNo=" + nextPageNo + ", pageNo=" + pageNo
                + ", pageSize=" + pageSize + ", paperNum=" + paperNum + ", parentId=" + parentId + ", pauseNum=" + pauseNum + ", previousPageNo="
                + previousPageNo + ", serName=" + serName + ", skuCode=" + skuCode + ", subjectCode=" + subjectCode + ", totalPages=" + totalPages
                + ", totalRecords=" + totalRecords + ", type=" + type + ", typeCode=" + typeCode+ ", paperIdList=" + paperIdList + ", userId="+ userId
                +", records======" + records + ", wrongNum=" + wrongNum + "]";
    }

}
