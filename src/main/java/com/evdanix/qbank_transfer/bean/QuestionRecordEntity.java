package com.evdanix.qbank_transfer.bean;

/**
 * A paper the user answered, for the app's record lists.
 */
public class QuestionRecordEntity {
    private String userPaperId;
    private String paperName;
    private long doneTime;
    private double score;

    public String getUserPaperId() {
        return userPaperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public double getScore() {
        return score;
    }
}
