/*
 * Wraps a reply with a user's paper records. After state and stateInfo, resInfo holds three
 * separate lists of the base package's Userpaper, UserPaperAnswer and UserPaperAnswerItem beans.
 */
package com.evdanix.online_qbank.bean;

import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.bean.Userpaper;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class OnlineGetUserpapersBean {

    private UserPaperResInfo resInfo;
    private int state;
    private String stateInfo;

    /**
     * The Boolean.FALSE branch never runs; it only keeps a reference to AntilazyLoad, as in each
     * constructor in this file.
     */
    public OnlineGetUserpapersBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void setResInfo(UserPaperResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public UserPaperResInfo getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    /**
     * Each list is null until set. Nothing here enforces a shared index or count between the three
     * lists.
     */
    public static class UserPaperResInfo {
        private List<Userpaper> userPaper;
        private List<UserPaperAnswer> paperAnswer;
        private List<UserPaperAnswerItem> paperAnswerItem;

        public UserPaperResInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public List<Userpaper> getUserPaper() {
            return userPaper;
        }

        public void setUserPaper(List<Userpaper> userPaper) {
            this.userPaper = userPaper;
        }

        public List<UserPaperAnswer> getPaperAnswer() {
            return paperAnswer;
        }

        public void setPaperAnswer(List<UserPaperAnswer> paperAnswer) {
            this.paperAnswer = paperAnswer;
        }

        public List<UserPaperAnswerItem> getPaperAnswerItem() {
            return paperAnswerItem;
        }

        public void setPaperAnswerItem(List<UserPaperAnswerItem> paperAnswerItem) {
            this.paperAnswerItem = paperAnswerItem;
        }


    }
}
