/*
 * Wraps a reply carrying a user's wrong answers. state and stateInfo report the outcome. resInfo
 * groups two lists: UserTitleWrong entries from the base package, and OnlineUserWrongAnswerItem
 * objects that map to the user_wrong_answer_item table.
 */
package com.evdanix.online_qbank.bean;

import com.example.duia.olqbank.bean.UserTitleWrong;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class OnlineGetErrorsBean {

    private ErrorResInfo resInfo;
    private int state;
    private String stateInfo;

    public OnlineGetErrorsBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public ErrorResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ErrorResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
    /**
     * Either list stays null until its setter is called, so here an absent list differs from an
     * empty one, and callers must handle both.
     */
    public static class ErrorResInfo {
        private List<UserTitleWrong> titleWrong;
        private List<OnlineUserWrongAnswerItem> wrongAnswerItems;

        public ErrorResInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public List<UserTitleWrong> getTitleWrong() {
            return titleWrong;
        }

        public void setTitleWrong(List<UserTitleWrong> titleWrong) {
            this.titleWrong = titleWrong;
        }

        public List<OnlineUserWrongAnswerItem> getWrongAnswerItems() {
            return wrongAnswerItems;
        }

        public void setWrongAnswerItems(List<OnlineUserWrongAnswerItem> wrongAnswerItems) {
            this.wrongAnswerItems = wrongAnswerItems;
        }
    }




}
