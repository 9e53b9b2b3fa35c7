/*
 * Stores one sub-answer of a printed paper question as an xUtils row in the table Item. titleId
 * links it to its parent question and sortNumber gives its position. The class does no grouping or
 * sorting by those fields itself.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 试卷题目打印结果中子答案
 *
 * */
@Table(name = "Item")
public class Item {
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	//价格
	@Column(column = "price")
	private double price;
	//得分
	@Column(column = "score")
	private Double score;
	//答案
	@Column(column = "answer")
	private String answer;
	//父题目ID
	@Column(column = "titleId")
	private Integer titleId;
	//主客观类型
	@Column(column = "loanType")
	private String loanType;
	//题内容拼接
	@Column(column = "itemName")
	private String itemName;
	//顺序编号
	@Column(column = "sortNumber")
	private Integer sortNumber;

	public Item() {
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
	 * price is a primitive double and reads 0.0 when never set. score is a Double and can be null,
	 * so writing double s = getScore() throws NullPointerException for an unscored item.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Integer getTitleId() {
		return titleId;
	}

	public void setTitleId(Integer titleId) {
		this.titleId = titleId;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Integer getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}

}
