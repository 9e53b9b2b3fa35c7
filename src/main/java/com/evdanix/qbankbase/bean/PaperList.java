package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Papers of a subject (mock exams, chapters, a user's records).
 */
public class PaperList {
    private List<PaperListItem> paperList;

    public List<PaperListItem> getPaperList() {
        return paperList;
    }

    public static class PaperListItem {
        private String paperNumber;
        private String paperName;
        private int paperDoId;
        private int pagerState;
        private int paramC;
        private int paramD;
        private String userPaperNumber;
        private int paperType;

        public String getPaperNumber() {
            return paperNumber;
        }

        public String getPaperName() {
            return paperName;
        }

        public int getPaperDoId() {
            return paperDoId;
        }

        public int getPagerState() {
            return pagerState;
        }

        /** Number of questions. */
        public int getParamC() {
            return paramC;
        }

        /** Total points. */
        public int getParamD() {
            return paramD;
        }

        /** The user's answered copy of the paper (records); null for a paper not yet done. */
        public String getUserPaperNumber() {
            return userPaperNumber;
        }

        public int getPaperType() {
            return paperType;
        }
    }
}
