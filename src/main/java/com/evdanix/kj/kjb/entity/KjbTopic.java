/*
 * A serializable entity mapped to the "KjbTopic" table. It holds a topic's text, images, audio,
 * author, counters and flags, plus localType and localCategoryId for offline editing. Each field
 * has a plain getter and setter, except getUsername, which substitutes a default name. The id is
 * marked NoAutoIncrement, so the key is the value the caller sets, not one the database generates.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * Title: KjbTopic
 * Description：实体_Topic
 *
 */
@Table(name = "KjbTopic")
public class KjbTopic implements Serializable{

	/*离线编辑需要*/
    @Column(column="localType")
    private int localType;//0为离线发布的话题，2 为离线评论
    /**
     * Used instead of categoryId while a topic is edited offline.
     */
    @Column(column = "localCategoryId")
    private int localCategoryId;//离线编辑的时候用到的categoryId

    /*话题基本字段*/
    @NoAutoIncrement
    @Column(column = "id")

    private int id;
    /**
     * Most column names here match their field names exactly, so renaming a field in code does not
     * change its column.
     */
    @Column(column = "title")
    private String title;
    @Column(column = "content")
    private String content;
    /**
     * A list-typed column, kept apart from the String column imagesArray and the unannotated
     * imageList.
     */
    @Column(column = "images")
    private List<String> images;
    @Column(column = "imagesArray")
    private String imagesArray;//多图
    @Column(column = "userId")
    private int userId;
    @Column(column = "username")
    private String username;
    @Column(column = "userImage")
    private String userImage;
    @Column(column = "date")
    private String date;
    @Column(column = "audio")
    private String audio;
    @Column(column = "audioSecond")
    private String audioSecond;
    @Column(column = "replyNum")
    private int replyNum;
    @Column(column = "upNum")
    private int upNum;
    /**
     * Like isCollect, vip and the other int flags, this is stored as a raw int; the class attaches
     * no meaning to its values.
     */
    @Column(column = "upYet")
    private int upYet;
    @Column(column = "collectCount")
    private int collectCount;
    @Column(column = "isCollect")
    private int isCollect;
    @Column(column = "categoryId")
    private int categoryId;
    @Column(column = "vip")
    private int vip;

    @Column(column = "top")
    private int top;
    @Column(column = "viewNum")
    private int viewNum;
    @Column(column = "fullTime")
    private String fullTime;
    @Column(column = "light")
    private int light;
    @Column(column = "isTeacher")
    private int isTeacher;
    @Column(column = "isBangzhu")
    private int isBangzhu;

    /*反馈字段*/
    @Column(column = "replyType")
    private int replyType;
    @Column(column = "groupName")
    private String groupName;
    //自定义
    @Column(column = "paperId")
    private int paperId;

    private List<String> imageList;
    private Banner banner;
    //等级排序
    @Column(column = "sortNum")
    private int sortNum;
    //话题类型
    @Column(column = "topicType")
    private int topicType;
    //谁的班级 0正式班1辅导（后台出+1）
    @Column(column = "groupId")
    private int groupId;

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public int getLocalCategoryId() {
        return localCategoryId;
    }

    public void setLocalCategoryId(int localCategoryId) {
        this.localCategoryId = localCategoryId;
    }

    /**
     * A public no-argument constructor lets reflection-based loaders and deserializers create
     * instances before filling in the fields.
     */
    public KjbTopic(){}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made by a caller also change this entity.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Never returns an empty name. A null or empty username falls back to KJBUtils.getDefaultUserName(userId), or to the
     * fixed "120443" when userId is 0.
     */
    public String getUsername() {
        // For example, with username "" and userId 57 the result comes from
        // KJBUtils.getDefaultUserName(57); with userId 0 it is the fixed string instead.
        if(TextUtils.isEmpty(username)) {
            int userIdFinal = getUserId();
            if(userIdFinal!=0) {
                return KJBUtils.getDefaultUserName(userIdFinal);
            }else{
                return "120443";
            }
        }
        return username;
    }

    /**
     * Stores the raw value, so getUsername may return something other than what was set here when
     * the value is empty.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * getUsername reads the id through this getter when choosing its fallback name.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getUpYet() {
        return upYet;
    }

    public void setUpYet(int upYet) {
        this.upYet = upYet;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getFullTime() {
        return fullTime;
    }

    public void setFullTime(String fullTime) {
        this.fullTime = fullTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getIsBangzhu() {
        return isBangzhu;
    }

    public void setIsBangzhu(int isBangzhu) {
        this.isBangzhu = isBangzhu;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    /**
     * Returns the stored list reference, and null when nothing has been set.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getImagesArray() {
        return imagesArray;
    }

    public void setImagesArray(String imagesArray) {
        this.imagesArray = imagesArray;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the Banner object as set; this class neither reads nor changes it.
     */
    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }
}
