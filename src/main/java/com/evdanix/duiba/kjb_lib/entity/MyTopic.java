/*
 * Topic row mapped to the MyTopic table with getters but no setters, so its values arrive only
 * through the xUtils column mapping or reflective parsing.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 我的（或他人的）发帖：replyType 为 1 表示有新回复
 */
@Table(name = "MyTopic")
public class MyTopic implements Serializable {
    /**
     * Because of NoAutoIncrement the id must come with the data rather than be generated by the
     * database, and an unset id stays 0.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    @Column(column = "title")
    private String title;
    @Column(column = "date")
    private String date;
    @Column(column = "groupName")
    private String groupName;
    @Column(column = "replyType")
    private int replyType;
    @Column(column = "isClass")
    private int isClass;
    /**
     * sortNums is stored as a column but has no getter in this class.
     */
    @Column(column = "sortNums")
    private int sortNums;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getReplyType() {
        return replyType;
    }

    public int getIsClass() {
        return isClass;
    }
}
