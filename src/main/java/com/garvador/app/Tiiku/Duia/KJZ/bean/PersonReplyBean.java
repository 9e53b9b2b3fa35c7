/*
 * Holds one reply to the user's topic: the replier's name, picture and vip value, the reply time
 * and the text, all read through getters only.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A reply to one of the user's topics ("replies to me").
 */
public class PersonReplyBean {
    /**
     * Ties the reply back to the topic it answers.
     */
    private int topicId;
    private String replyUserName;
    private String userPicUrl;
    private int userVip;
    private String replyTime;
    private String replyContent;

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

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
