/*
 * Maps one row of the homework_subject table for the xUtils ORM, with each field bound to the
 * column named in its @Column annotation. OnlineGetHomeWorkBean nests one of these together with
 * its course list.
 */
package com.evdanix.online_qbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

@Table(name = "homework_subject")
public class OnlineHomeWorkSubject {
    @Column(column = "homework_subject_name")
    private String homework_subject_name;
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "sku_id")
    private int sku_id;
    @Column(column = "subject_code")
    private int subject_code;
    /**
     * subject_order is a plain int; nothing in this class sorts subjects by it, so any ordering is
     * left to callers.
     */
    @Column(column = "subject_order")
    private int subject_order;
    @Column(column = "user_id")
    private int user_id;

    public OnlineHomeWorkSubject() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void setHomework_subject_name(String homework_subject_name) {
        this.homework_subject_name = homework_subject_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getHomework_subject_name() {
        return homework_subject_name;
    }

    public int getId() {
        return id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getSubject_order() {
        return subject_order;
    }

    public void setSubject_order(int subject_order) {
        this.subject_order = subject_order;
    }
}
