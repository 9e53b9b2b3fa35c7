/*
 * Maps one row of the course_list table for the xUtils ORM: each private field is bound by its
 * @Column annotation to the column of the same name. OnlineGetHomeWorkBean carries lists of these
 * objects, so the same type serves both as a response element and as a storable row.
 */
package com.evdanix.online_qbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

@Table(name = "course_list")
public class OnlineCurse {
    /**
     * The no-argument constructor lets the ORM create empty instances and then fill their fields.
     * The Boolean.FALSE branch never executes; it only keeps a reference to AntilazyLoad.
     */
    public OnlineCurse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setClass_date(long class_date) {
        this.class_date = class_date;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setClass_order(int class_order) {
        this.class_order = class_order;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Column(column = "chapter_id")
    private int chapter_id;
    @Column(column = "chapter_name")
    private String chapter_name;
    /**
     * class_date is held as a long while update_time stays a String; nothing in this class
     * converts between the two.
     */
    @Column(column = "class_date")
    private long class_date;
    @Column(column = "class_id")
    private int class_id;
    @Column(column = "class_order")
    private int class_order;
    @Column(column = "course_name")
    private String course_name;
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "paper_id")
    private int paper_id;
    @Column(column = "update_time")
    private String update_time;
    @Column(column = "week")
    private String week;


    public int getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public long getClass_date() {
        return class_date;
    }

    public int getClass_id() {
        return class_id;
    }

    public int getClass_order() {
        return class_order;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getId() {
        return id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getWeek() {
        return week;
    }

}
