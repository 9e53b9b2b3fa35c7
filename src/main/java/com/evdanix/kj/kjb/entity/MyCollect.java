/*
 * A serializable entity mapped to the "MyCollect" table that holds one collected topic: its text,
 * author, counters, flags, images and sort order. The fields are plain values with matching
 * getters and setters. Only getUserName adds logic, substituting a default name when none is
 * stored. The id is marked NoAutoIncrement, so the stored key is whatever the caller sets.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * Title: MyCollect
 * Description：我的收藏_实体_MyCollect
 */
@Table(name = "MyCollect")
public class MyCollect implements Serializable{
    /**
     * The key is not generated; an id left unset stays 0 when the row is saved.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    @Column(column = "content")
    private String content;
    @Column(column = "date")
    private String date;
    //用户名
    @Column(column = "userName")
    private String userName;
    @Column(column = "vip")
    private int vip;
    @Column(column = "title")
    private String title;
    @Column(column = "userId")
    private int userId;
    @Column(column = "categoryId")
    private int categoryId;
    @Column(column = "replyNum")
    private int replyNum;
    @Column(column = "viewNum")
    private int viewNum;
    @Column(column = "audio")
    private String audio;
    @Column(column = "upNum")
    private int upNum;
    @Column(column = "audioSecond")
    private String audioSecond;
    //用户头像
    @Column(column = "userImage")
    private String userImage;
    @Column(column = "top")
    private int top;
    //评论时是否点赞
    @Column(column = "upYet")
    private int upYet;
    //收藏人数
    @Column(column = "collectCount")
    private int collectCount;
    @Column(column = "light")
    private int light;
    @Column(column = "groupName")
    private String groupName;
    @Column(column = "replyType")
    private int replyType;
    @Column(column = "fullTime")
    private String fullTime;
    /**
     * images is a list-typed column, while imageList further down is a plain String column.
     */
    @Column(column = "images")
    private List<String> images;
    /**
     * Named "sortNums", in contrast to "sortNum" in KjbTopic.
     */
    @Column(column = "sortNums")
    private int sortNums;

    @Column(column = "isBangzhu")
    private int isBangzhu;
    @Column(column = "isCollect")
    private int isCollect;
    @Column(column = "isTeacher")
    private int isTeacher;
    /**
     * Stored as a single String, unlike KjbTopic, where imageList is a List<String>.
     */
    @Column(column = "imageList")
    private String imageList;

    /**
     * A plain accessor for the sort order; this class does no ordering itself.
     */
    public int getSortNums() {
        return sortNums;
    }

    public void setSortNums(int sortNums) {
        this.sortNums = sortNums;
    }

    public int getIsBangzhu() {
        return isBangzhu;
    }

    public void setIsBangzhu(int isBangzhu) {
        this.isBangzhu = isBangzhu;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A null or empty userName falls back to KJBUtils.getDefaultUserName(getUserId()). Unlike KjbTopic, there is no
     * separate case for userId 0, so it also receives 0.
     */
    public String getUserName() {
        // For example, with userName null and userId 0 the result is
        // KJBUtils.getDefaultUserName(0); KjbTopic would return its fixed string in that case.
        if(TextUtils.isEmpty(userName)) {
            return KJBUtils.getDefaultUserName(getUserId());
        }
        return userName;
    }

    /**
     * Stores the raw value; an empty name is replaced only when read through getUserName.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getUserName reads the id through this getter to build its fallback name.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getUpYet() {
        return upYet;
    }

    public void setUpYet(int upYet) {
        this.upYet = upYet;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getFullTime() {
        return fullTime;
    }

    public void setFullTime(String fullTime) {
        this.fullTime = fullTime;
    }

    /**
     * Returns the stored list reference, so changes made by a caller change this entity.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Returns the raw String as stored; this class does no splitting or parsing.
     */
    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }
}
