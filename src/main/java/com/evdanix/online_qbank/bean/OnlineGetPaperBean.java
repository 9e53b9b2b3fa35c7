package com.evdanix.online_qbank.bean;

import com.example.duia.olqbank.bean.Paper;

/**
 * getPaper: a homework paper with its questions and what they need to be shown.
 */
public class OnlineGetPaperBean {
    private int state;
    private String stateInfo;
    private PaperResInfo resInfo;

    public int getState() {
        return state;
    }

    public PaperResInfo getResInfo() {
        return resInfo;
    }

    public static class PaperResInfo extends OnlineGetTitlesBean.TitlesResInfo {
        private Paper paper;

        public Paper getPaper() {
            return paper;
        }
    }
}
