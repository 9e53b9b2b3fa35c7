package com.evdanix.qbankbase.bean;

/**
 * The report head of a handed-in paper: its name, score out of the full score, right and wrong
 * counts, time used (seconds) and the correct rate in percent.
 */
public class TitlesReport {
    private String paperName;
    private double score;
    private double totalScore;
    private int rightNum;
    private int wrongNum;
    private int undoNum;
    private long usedTime;
    private int correctRate;

    public String getPaperName() {
        return paperName;
    }

    public double getScore() {
        return score;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public int getUndoNum() {
        return undoNum;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public int getCorrectRate() {
        return correctRate;
    }
}
