/*
 * Mutable holder for one playable source of a video: a remote url, an optional local cache path, a
 * type code, and a definition level with its display name. getOptimalVideoUrl is its only logic,
 * choosing between the two paths.
 */
package com.evdanix.duiavideomiddle.bean;

import android.text.TextUtils;

/**
 * 一个清晰度的播放地址：videoDefinition 1 流畅、2 高清、3 超清；有本地缓存时优先播放缓存
 */
public class VideoUrlInfoBean {
    private String videoUrl;
    private String cahceVideoPath;
    private int videoType;
    private int videoDefinition;
    private String videoDefinitionName;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCahceVideoPath() {
        return cahceVideoPath;
    }

    public void setCahceVideoPath(String cahceVideoPath) {
        this.cahceVideoPath = cahceVideoPath;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoDefinition() {
        return videoDefinition;
    }

    public void setVideoDefinition(int videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public String getVideoDefinitionName() {
        return videoDefinitionName;
    }

    public void setVideoDefinitionName(String videoDefinitionName) {
        this.videoDefinitionName = videoDefinitionName;
    }

    /** 要播放的地址：本地缓存，否则线上地址 */
    public String getOptimalVideoUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty cache path falls back
        // to videoUrl, which may itself be null. For example, cahceVideoPath "local/a.mp4" is
        // returned as is, while null returns videoUrl.
        return TextUtils.isEmpty(cahceVideoPath) ? videoUrl : cahceVideoPath;
    }
}
