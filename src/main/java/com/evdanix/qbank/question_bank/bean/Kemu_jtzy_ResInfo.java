/*
 * Stores a subject's course data for one user and SKU as an xUtils row in the table
 * Kemu_jtzy_ResInfo. It keeps a Tsc object and a Paper list, and beside them the plain fields
 * tscid and courseListid. No setter updates one of a pair from the other, so whoever fills the
 * object must keep each pair in step.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

@Table(name = "Kemu_jtzy_ResInfo")
public class Kemu_jtzy_ResInfo {
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	@Column(column = "tscid")
	private int tscid;
	@Column(column = "courseListid")
	private String courseListid;
	@Column(column = "skuid")
	private int skuid;
	/**
	 * userid and skuid are primitive ints, so they read 0 rather than null when not set.
	 */
	@Column(column = "userid")
	private int userid;

	@Column(column = "tsc")
	private Tsc tsc;
	@Column(column = "courseList")
	private List<Paper> courseList;

	public Kemu_jtzy_ResInfo() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public int getSkuid() {
		return skuid;
	}

	public void setSkuid(int skuid) {
		this.skuid = skuid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTscid() {
		return tscid;
	}

	public void setTscid(int tscid) {
		this.tscid = tscid;
	}

	public String getCourseListid() {
		return courseListid;
	}

	public void setCourseListid(String courseListid) {
		this.courseListid = courseListid;
	}

	public Tsc getTsc() {
		return tsc;
	}

	public void setTsc(Tsc tsc) {
		this.tsc = tsc;
	}

	public List<Paper> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<Paper> courseList) {
		this.courseList = courseList;
	}

}
