/*
 * Serializable reply record with private fields, no constructor arguments and no setters, so its
 * values must be filled by reflection-based parsing or deserialization; topicId leads from a reply
 * back to its topic.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * 回复我的：回复人、回复内容、时间与所在话题
 */
public class MyReply implements Serializable {
    private int topicId;
    /**
     * replyUserId has no getter, so callers can read only the reply author's name, picture and vip
     * flag.
     */
    private int replyUserId;
    private String replyUserName;
    private String userPicUrl;
    private int userVip;
    private String replyContent;
    private String replyTime;

    public int getTopicId() {
        return topicId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public int getUserVip() {
        return userVip;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
