/*
 * Holds one user's practice-paper record as an xUtils database entity mapped to the table
 * Exercise, with one annotated field per column. Apart from the int id, every value is kept as a
 * String, including scores, counts, times and paging numbers, so callers must parse them and allow
 * for null when a column was never set. The class has no logic beyond plain accessors and a
 * toString for logging, so no rule here ties one field to another.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 练习
 *
 * */
@Table(name = "Exercise")
public class Exercise {
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	//试卷类型
	@Column(column = "typeCode")
	private String typeCode;
	//试卷编号
	@Column(column = "paperId")
	private String paperId;
	//用户试卷编号
	@Column(column = "userPaperId")
	private String userPaperId;
	//用户编号
	@Column(column = "userId")
	private String userId;
	//试卷名
	@Column(column = "paperName")
	private String paperName;
	//平均得分
	@Column(column = "avgScore")
	private String avgScore;
	//sku编号
	@Column(column = "skuCode")
	private String skuCode;
	//科目编号
	@Column(column = "subjectCode")
	private String subjectCode;
	//关联主观题分数
	@Column(column = "relateScore")
	private String relateScore;
	//已完成题数
	@Column(column = "doneNum")
	private String doneNum;
	//超越人数百分比
	@Column(column = "exceedNum")
	private String exceedNum;
	//已得分数
	@Column(column = "getScore")
	private String getScore;
	//题总数
	@Column(column = "titleCount")
	private String titleCount;
	//总分
	@Column(column = "totalScore")
	private String totalScore;
	//用时
	@Column(column = "spendTime")
	private String spendTime;
	//最高分
	@Column(column = "maxScore")
	private String maxScore;
	//练习状态
	@Column(column = "paperStatus")
	private String paperStatus;
	//错题数
	@Column(column = "usrdNum")
	private String usrdNum;
	//总结果记录
	@Column(column = "totalRecords")
	private String totalRecords;
	//每页记录数
	@Column(column = "pageSize")
	private String pageSize;
	//总页数
	@Column(column = "totalPages")
	private String totalPages;
	//当页数
	@Column(column = "pageNo")
	private String pageNo;
	//首页页编号
	@Column(column = "firstPageNo")
	private String firstPageNo;
	//末页编号
	@Column(column = "lastPageNo")
	private String lastPageNo;
	//上一页
	@Column(column = "previousPageNo")
	private String previousPageNo;
	//下一页
	@Column(column = "nextPageNo")
	private String nextPageNo;
	//第几条
	@Column(column = "firstIndex")
	private String firstIndex;

	/**
	 * A public no-argument constructor lets the mapper create an instance first and then fill its
	 * fields by column name.
	 */
	public Exercise() {
		// Boolean.FALSE unboxes to false, so the print never runs; the branch only makes the
		// constructor refer to the AntilazyLoad class.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getUserPaperId() {
		return userPaperId;
	}

	public void setUserPaperId(String userPaperId) {
		this.userPaperId = userPaperId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	/**
	 * Returns the text exactly as stored. A value such as "72.5" must go through
	 * Double.parseDouble, which throws NumberFormatException on an empty or non-numeric string and
	 * NullPointerException on null.
	 */
	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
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

	public String getRelateScore() {
		return relateScore;
	}

	public void setRelateScore(String relateScore) {
		this.relateScore = relateScore;
	}

	/**
	 * doneNum and titleCount are separate strings, and nothing here keeps doneNum at or below
	 * titleCount.
	 */
	public String getDoneNum() {
		return doneNum;
	}

	public void setDoneNum(String doneNum) {
		this.doneNum = doneNum;
	}

	public String getExceedNum() {
		return exceedNum;
	}

	public void setExceedNum(String exceedNum) {
		this.exceedNum = exceedNum;
	}

	public String getGetScore() {
		return getScore;
	}

	public void setGetScore(String getScore) {
		this.getScore = getScore;
	}

	public String getTitleCount() {
		return titleCount;
	}

	public void setTitleCount(String titleCount) {
		this.titleCount = titleCount;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getSpendTime() {
		return spendTime;
	}

	public void setSpendTime(String spendTime) {
		this.spendTime = spendTime;
	}

	public String getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}

	/**
	 * This class defines no allowed values for paperStatus; it hands back whatever text was
	 * stored.
	 */
	public String getPaperStatus() {
		return paperStatus;
	}

	public void setPaperStatus(String paperStatus) {
		this.paperStatus = paperStatus;
	}

	public String getUsrdNum() {
		return usrdNum;
	}

	public void setUsrdNum(String usrdNum) {
		this.usrdNum = usrdNum;
	}

	/**
	 * The paging fields from totalRecords to firstIndex are stored per row and none is derived
	 * from another. For example, 45 records with a pageSize of 10 would call for totalPages 5, but
	 * each setter accepts whatever string it is given.
	 */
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
	 * Prints every column except id, in alphabetical order, under the label fd. String
	 * concatenation turns a null field into the text null, so calling this on a half-filled object
	 * does not throw.
	 */
	@Override
	public String toString() {
		return "fd [avgScore=" + avgScore + ", doneNum=" + doneNum
				+ ", exceedNum=" + exceedNum + ", firstIndex=" + firstIndex
				+ ", firstPageNo=" + firstPageNo + ", getScore=" + getScore
				+ ", lastPageNo=" + lastPageNo + ", maxScore=" + maxScore
				+ ", nextPageNo=" + nextPageNo + ", pageNo=" + pageNo
				+ ", pageSize=" + pageSize + ", paperId=" + paperId
				+ ", paperName=" + paperName + ", paperStatus=" + paperStatus
				+ ", previousPageNo=" + previousPageNo + ", relateScore="
				+ relateScore + ", skuCode=" + skuCode + ", spendTime="
				+ spendTime + ", subjectCode=" + subjectCode + ", titleCount="
				+ titleCount + ", totalPages=" + totalPages
				+ ", totalRecords=" + totalRecords + ", totalScore="
				+ totalScore + ", typeCode=" + typeCode + ", userId=" + userId
				+ ", userPaperId=" + userPaperId + ", usrdNum=" + usrdNum + "]";
	}

}
