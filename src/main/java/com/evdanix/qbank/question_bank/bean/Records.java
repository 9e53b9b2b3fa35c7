/*
 * Holds one paper record for the xUtils table Records, keyed by an int id that the caller assigns.
 * Every other column, including scores, counts, codes and paging figures, is stored as text, so
 * any numeric use needs parsing first. The methods are plain accessors with no checks, plus a
 * toString for logging, and no field is derived from another.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 表示从服务端请求下来的静态试卷
 *
 */
@Table(name = "Records")
public class Records {


	@Column(column = "id")
	@NoAutoIncrement
	private int id;


	/**
	 * 表示做试卷的id
	 */
	@Column(column = "paperId")
	private  String paperId;

	/**
	 * 表示试卷的编号
	 */
	@Column(column = "userPaperId")
	private  String userPaperId;

	/**
	 * 表示章节的名字
	 */
	@Column(column = "chapterName")
	private  String chapterName;

	/**
	 * 表示用户的id
	 */
	@Column(column = "userId")
	private  String userId;


	/** 试卷模板名称*/
	@Column(column  ="paperName")
	private  String paperName;

	/**
	 * 状态
	 */
	@Column(column  ="status")
	private  String status;

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs, yet the constructor still names
	 * AntilazyLoad. All fields stay null, and id stays 0.
	 */
	public Records() {
		// 仅为热修复加载引用 AntilazyLoad，永不执行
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

	/**
	 * Text here, while Paper keeps status as a nullable Integer. Copying between them needs a
	 * parse, and a null stays null only if handled separately.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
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



	/** 表示试题试卷的平均得分*/
	@Column(column  ="avgScore")
	private String avgScore;

	/** 类型的简单代码*/
	@Column(column  ="skuCode")
	private String skuCode;

	/** 纯技能代码*/
	@Column(column  ="subjectCode")
	private String subjectCode;





	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	/**
	 * Text here, while Paper keeps skuCode as an int. Moving a value across needs
	 * Integer.parseInt, which turns "12" into 12 but throws NumberFormatException on null or
	 * non-digit text.
	 */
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

	/**
	 * 关联的试卷的平均分
	 */
	@Column(column  ="relateScore")
	private String relateScore;

	/**
	 * 表明做试题的人数
	 * */
	@Column(column  ="donePaperNum")
	private String donePaperNum;

	/**
	 * 表示已经做了的题目的数量
	 */
	@Column(column  ="doneNum")
	private String doneNum;
	/**
	 * 表示试题试卷的总数
	 */
	@Column(column  ="totalRecords")
	private String totalRecords;


	/** 每页显示的数量*/
	@Column(column  ="pageSize")
	private String pageSize;
	/**
	 * 总共多少页
	 */
	@Column(column  ="totalPages")
	private String totalPages;
	/**
	 * 第几页
	 */
	@Column(column  ="pageNo")
	private String pageNo;

	/**
	 * Paging values are stored as given and never checked. For example, pageNo "3" with totalPages
	 * "2" is accepted unchanged.
	 */
	@Column(column  ="firstPageNo")
	private String firstPageNo;
	/**
	 * 最后的页数
	 */
	@Column(column  ="lastPageNo")
	private String lastPageNo;

	@Column(column  ="previousPageNo")
	private String previousPageNo;
	/**
	 * 下一页
	 */
	@Column(column  ="nextPageNo")
	private String nextPageNo;

	/**
	 * Text here but an int in Paper. The same parsing rules as skuCode apply when copying.
	 */
	@Column(column  ="chapterCode")
	private String chapterCode;


	@Column(column  ="firstIndex")
	private String firstIndex;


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

	public String getDonePaperNum() {
		return donePaperNum;
	}

	public void setDonePaperNum(String donePaperNum) {
		this.donePaperNum = donePaperNum;
	}

	public String getDoneNum() {
		return doneNum;
	}

	public void setDoneNum(String doneNum) {
		this.doneNum = doneNum;
	}

	public String getRelateScore() {
		return relateScore;
	}

	public void setRelateScore(String relateScore) {
		this.relateScore = relateScore;
	}


	public String getChapterCode() {
		return chapterCode;
	}

	public void setChapterCode(String chapterCode) {
		this.chapterCode = chapterCode;
	}

	@Override
	public String toString() {
		// Lists all 22 fields other than id in alphabetical order, after the literal tag AA rather
		// than the class name. Values are not quoted, so a null field and the text "null" print
		// the same.
		return "AA [avgScore=" + avgScore + ", chapterCode=" + chapterCode
				+ ", chapterName=" + chapterName + ", doneNum=" + doneNum
				+ ", donePaperNum=" + donePaperNum + ", firstIndex="
				+ firstIndex + ", firstPageNo=" + firstPageNo
				+ ", lastPageNo=" + lastPageNo + ", nextPageNo=" + nextPageNo
				+ ", pageNo=" + pageNo + ", pageSize=" + pageSize
				+ ", paperId=" + paperId + ", paperName=" + paperName
				+ ", previousPageNo=" + previousPageNo + ", relateScore="
				+ relateScore + ", skuCode=" + skuCode + ", status=" + status
				+ ", subjectCode=" + subjectCode + ", totalPages=" + totalPages
				+ ", totalRecords=" + totalRecords + ", userId=" + userId
				+ ", userPaperId=" + userPaperId + "]";
	}


}
