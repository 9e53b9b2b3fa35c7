/*
 * Plain holder for a question-sent record: six String fields with getters and setters and no
 * ORMLite annotations, so whatever stores it maps the fields itself.
 */
package com.evdanix.video.bean;

/**
 * 在某个视频下提过问题的记录（videosendques.db）
 */
public class VideoSendQues {
    private String userId;
    private String videoId;
    /**
     * The accessors are getvId and setvId, which follow the field name vId rather than a
     * capitalized form.
     */
    private String vId;
    private String videoName;
    private String videoSKU;
    /**
     * The sent flag is a String, so checks compare text, and null means unset.
     */
    private String isSendQues;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoSKU() {
        return videoSKU;
    }

    public void setVideoSKU(String videoSKU) {
        this.videoSKU = videoSKU;
    }

    public String getIsSendQues() {
        return isSendQues;
    }

    public void setIsSendQues(String isSendQues) {
        this.isSendQues = isSendQues;
    }
}
