/*
 * ORMLite row in the UserVideoInfo table that holds the host app's user, course and feature
 * settings for the video module. Callers fill it through setters and save it, and other code reads
 * the course ids, switches and broadcast action back through getters. Some fields, such as
 * password, rskuId and the cache options, can be written but not read here.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 宿主 App 交给视频模块的用户与课程设置，只存一行（id 为 1）。dicCodeId、courseId 为 -1 表示未设置
 */
@DatabaseTable(tableName = "UserVideoInfo")
public class UserVideoInfo {
    /**
     * Supplied primary key, not generated; callers set it with setId, and a new object holds 0
     * until then.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int userId;
    @DatabaseField
    private String password;
    @DatabaseField
    private int skuId;
    @DatabaseField
    private int rskuId;
    /**
     * Java initializers give a new object -1 for dicCodeId and courseId; a row loaded by ORMLite
     * takes the stored values instead.
     */
    @DatabaseField
    private int dicCodeId = -1;
    @DatabaseField
    private int courseId = -1;
    /**
     * Stored as given; null until setBroadCastAction runs.
     */
    @DatabaseField
    private String broadCastAction;
    /** 0：打开学习页，1：直接打开播放页 */
    @DatabaseField
    private int isToListActivity;
    @DatabaseField
    private boolean vipUser;
    /** 当前课程是否收费（课程的 type） */
    @DatabaseField
    private int isVipCourse;
    @DatabaseField
    private boolean showChapterName;
    @DatabaseField
    private boolean loginOfDownload;
    /**
     * Written by setIsAllowDownload and read by isAllowDownload, so the setter name does not match
     * the field name.
     */
    @DatabaseField
    private boolean allowDownload;
    /**
     * checkvip, the three delete flags and showChapterName all start false on a new object, so
     * each switch stays off until its setter runs.
     */
    @DatabaseField
    private boolean checkvip;
    @DatabaseField
    private boolean deleteBaoban;
    @DatabaseField
    private boolean deleteXiaoNeng;
    @DatabaseField
    private boolean deleteShare;
    /**
     * webViewType, allowAutoCache, allow234GCache and cachePosition have setters only; their
     * stored values can be read back only by column queries or reflection.
     */
    @DatabaseField
    private int webViewType;
    @DatabaseField
    private boolean allowAutoCache;
    @DatabaseField
    private boolean allow234GCache;
    /** 缓存位置：1 SD 卡，0 手机 */
    @DatabaseField
    private int cachePosition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setRskuId(int rskuId) {
        this.rskuId = rskuId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public int getIsToListActivity() {
        return isToListActivity;
    }

    public void setIsToListActivity(int isToListActivity) {
        this.isToListActivity = isToListActivity;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setIsAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isCheckvip() {
        return checkvip;
    }

    public void setCheckvip(boolean checkvip) {
        this.checkvip = checkvip;
    }

    public boolean isDeleteBaoban() {
        return deleteBaoban;
    }

    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }

    public boolean isDeleteXiaoNeng() {
        return deleteXiaoNeng;
    }

    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }

    public boolean isDeleteShare() {
        return deleteShare;
    }

    public void setDeleteShare(boolean deleteShare) {
        this.deleteShare = deleteShare;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public void setAllowAutoCache(boolean allowAutoCache) {
        this.allowAutoCache = allowAutoCache;
    }

    public void setAllow234GCache(boolean allow234GCache) {
        this.allow234GCache = allow234GCache;
    }

    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }
}
