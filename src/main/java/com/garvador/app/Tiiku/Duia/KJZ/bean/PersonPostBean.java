/*
 * Carries the same topic data as AnswerBean minus the pictures, plus the topic's id; with getters
 * only, the fields stay null or 0 until filled from outside.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

import java.util.List;

/**
 * A forum topic of the user (my posts, stored posts), with the users who replied to it.
 */
public class PersonPostBean {
    /**
     * Unlike AnswerBean, this class keeps the topic's own id.
     */
    private int id;
    private String title;
    private String userName;
    private String userImage;
    private String date;
    private int vip;
    private int viewNum;
    private int upNum;
    private int replyNum;
    /**
     * Returned as stored, without a copy.
     */
    private List<ReplyUser> replyUsers;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getDate() {
        return date;
    }

    public int getVip() {
        return vip;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public List<ReplyUser> getReplyUsers() {
        return replyUsers;
    }

    /**
     * This is a separate nested type from AnswerBean.ReplyUser, even though it holds the same
     * single avatar field; the two cannot be swapped for each other.
     */
    public static class ReplyUser {
        private String userImg;

        public String getUserImg() {
            return userImg;
        }
    }
}
