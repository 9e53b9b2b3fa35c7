/*
 * Groups one subject's data in memory: a Tsc, Paper lists for courses and for exercises, a
 * DoneFlag and a list of Chapts. It carries no xUtils annotations, so it is not mapped to a table.
 * Every field is null until its setter runs. The list getters return the stored list itself, so
 * changes made through them show up here.
 */
package com.evdanix.qbank.question_bank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class Kemu_ResInfo {
	
	private Tsc tsc;

	public Kemu_ResInfo() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	public Tsc getTsc() {
		return tsc;
	}

	public void setTsc(Tsc tsc) {
		this.tsc = tsc;
	}

	/**
	 * 科目下的课程列表对象
	 */
	private List<Paper> courseList;

	public List<Paper> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<Paper> courseList) {
		this.courseList = courseList;
	}

	/**
	 * 科目下的练习列表对象
	 */
	private List<Paper> exercise;

	public List<Paper> getExercise() {
		return exercise;
	}

	public void setExercise(List<Paper> exercise) {
		this.exercise = exercise;
	}

	/**
	 * 当前用户的试卷做题信息
	 */
	private DoneFlag doneFlag;

	public DoneFlag getDoneFlag() {
		return doneFlag;
	}

	public void setDoneFlag(DoneFlag doneFlag) {
		this.doneFlag = doneFlag;
	}

	/**
	 * 科目下的章节列表对象
	 */
	private List<Chapts> chapts;

	public List<Chapts> getChapts() {
		return chapts;
	}

	public void setChapts(List<Chapts> chapts) {
		this.chapts = chapts;
	}

}
