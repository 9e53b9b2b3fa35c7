/*
 * Mutable holder of the live-room user's id, nickname and photo url.
 */
package com.evdanix.living_sdk.living.cache;

/**
 * 进入直播的用户：userId 为 -1 表示未登录
 */
public class UserCache {
    /**
     * A new UserCache starts at 0, not -1, so a guest's id must be set to -1 explicitly.
     */
    private int userId;
    private String nickName;
    private String photoUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
