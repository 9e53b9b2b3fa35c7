/*
 * Wraps the reply to an upload of wrong answers. resInfo holds two lists of oldId-to-newId pairs,
 * one for wrong answer items and one for wrong answers, so each record's previous id can be
 * matched to its new id. UploadResInfoEntity orders pairs by oldId, largest first.
 */
package com.evdanix.online_qbank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class OnlineUploadErrorsBean {

    private UploadResInfo resInfo;
    private int state;
    private String stateInfo;

    public OnlineUploadErrorsBean() {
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

    public static class UploadResInfo {
        private List<UploadResInfoEntity> wrongAnswerItemResults;
        private List<UploadResInfoEntity> wrongAnswerResults;

        public UploadResInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public List<UploadResInfoEntity> getWrongAnswerItemResults() {
            return wrongAnswerItemResults;
        }

        public void setWrongAnswerItemResults(List<UploadResInfoEntity> wrongAnswerItemResults) {
            this.wrongAnswerItemResults = wrongAnswerItemResults;
        }

        public List<UploadResInfoEntity> getWrongAnswerResults() {
            return wrongAnswerResults;
        }

        public void setWrongAnswerResults(List<UploadResInfoEntity> wrongAnswerResults) {
            this.wrongAnswerResults = wrongAnswerResults;
        }

        /**
         * This is a separate class from the UploadResInfoEntity nested in
         * OnlineUploadUserPapersBean, even though the name and shape are the same, so a list of
         * one cannot hold the other.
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
             * Sorts in descending oldId order. With this.oldId 3 and another.oldId 7 it returns 7
             * - 3 = 4, which places 3 after 7, so sorting oldIds 3, 7, 5 gives 7, 5, 3. Equal
             * oldIds compare as 0 whatever their newId.
             */
            @Override
            public int compareTo(UploadResInfoEntity another) {
                return another.getOldId() - this.getOldId();
            }
        }
    }



}
