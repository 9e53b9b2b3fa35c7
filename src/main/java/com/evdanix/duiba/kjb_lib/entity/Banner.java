/*
 * Banner row mapped to the Banner table by xUtils annotations, and serializable so it can be
 * passed between screens. It has only getters, so values are filled by reflection rather than by
 * calls in code.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 话题列表中的广告位：type 决定点击后的去向（网页、每日一练、分类、话题、考试时间、报班、自定义话题、直播），params 为去向参数
 */
@Table(name = "Banner")
public class Banner implements Serializable {
    /**
     * The server's id is the primary key, kept as given on save rather than generated.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    @Column(column = "name")
    private String name;
    @Column(column = "image")
    private String image;
    /**
     * Image width and height, stored as given.
     */
    @Column(column = "width")
    private int width;
    @Column(column = "height")
    private int height;
    @Column(column = "type")
    private int type;
    @Column(column = "params")
    private String params;
    @Column(column = "customCate")
    private String customCate;
    @Column(column = "startTime")
    private String startTime;
    /**
     * liveId is a String, while courseId and teacherId are ints.
     */
    @Column(column = "liveId")
    private String liveId;
    @Column(column = "courseId")
    private int courseId;
    @Column(column = "teacherId")
    private int teacherId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public String getParams() {
        return params;
    }

    public String getCustomCate() {
        return customCate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getTeacherId() {
        return teacherId;
    }
}
