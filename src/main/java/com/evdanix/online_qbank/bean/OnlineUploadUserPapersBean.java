/*
 * Wraps the reply to an upload of user papers. resInfo holds three lists of oldId-to-newId pairs,
 * for answer items, answers and user papers, each linking a record's previous id to its new one.
 * Through their compareTo, pairs sort by oldId from largest to smallest.
 */
package com.evdanix.online_qbank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class OnlineUploadUserPapersBean {

    private UploadResInfo resInfo;
    private int state;
    private String stateInfo;

    public OnlineUploadUserPapersBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void setResInfo(UploadResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public UploadResInfo getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    /**
     * Each list stays null until its setter runs, so callers must tell an absent list from an
     * empty one themselves.
     */
    public static class UploadResInfo {
        private List<UploadResInfoEntity> answerItemResults;
        private List<UploadResInfoEntity> answerResults;
        private List<UploadResInfoEntity> userpaperResults;

        public UploadResInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public List<UploadResInfoEntity> getAnswerItemResults() {
            return answerItemResults;
        }

        public void setAnswerItemResults(List<UploadResInfoEntity> answerItemResults) {
            this.answerItemResults = answerItemResults;
        }

        public List<UploadResInfoEntity> getAnswerResults() {
            return answerResults;
        }

        public void setAnswerResults(List<UploadResInfoEntity> answerResults) {
            this.answerResults = answerResults;
        }

        public List<UploadResInfoEntity> getUserpaperResults() {
            return userpaperResults;
        }

        public void setUserpaperResults(List<UploadResInfoEntity> userpaperResults) {
            this.userpaperResults = userpaperResults;
        }

        /**
         * Same shape and ordering as the UploadResInfoEntity in OnlineUploadErrorsBean, but a
         * distinct type, so the two cannot be mixed in one list or compared with each other.
         */
        public static class UploadResInfoEntity implements Comparable<UploadResInfoEntity> {
            private int oldId;
            private int newId;

            public UploadResInfoEntity() {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            public void setOldId(int oldId) {
                this.oldId = oldId;
            }

            public void setNewId(int newId) {
                this.newId = newId;
            }

            public int getOldId() {
                return oldId;
            }

            public int getNewId() {
                return newId;
            }

            /**
             * Returns another.oldId minus this.oldId, which reverses the natural order. Comparing
             * oldId 2 with 9 gives 9 - 2 = 7, so 9 sorts first, and sorting oldIds 2, 9, 4 yields
             * 9, 4, 2.
             */
            @Override
            public int compareTo(UploadResInfoEntity another) {
                return another.getOldId() - this.getOldId();
            }
        }
    }
}
