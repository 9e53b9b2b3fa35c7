/*
 * Holds one topic read from a server answer: who asked and when, its title, its pictures, its
 * counters and the avatars of those who replied. The class has only getters, so its fields keep
 * Java defaults (null and 0) until something outside fills them.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

import java.util.List;

/**
 * A question topic of the forum's answer list, with its pictures and the users who answered.
 */
public class AnswerBean {
    private String userName;
    private String userImage;
    private String title;
    private String date;
    private int vip;
    /**
     * The lists are handed out as stored, without a copy, so a caller that changes them changes
     * the bean.
     */
    private List<String> images;
    private int viewNum;
    private int upNum;
    private int replyNum;
    private List<ReplyUser> replyUsers;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getVip() {
        return vip;
    }

    public List<String> getImages() {
        return images;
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
     * Only the avatar of one replier is kept.
     */
    public static class ReplyUser {
        private String userImg;

        public String getUserImg() {
            return userImg;
        }
    }
}
