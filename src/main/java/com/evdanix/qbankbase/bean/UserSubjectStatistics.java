package com.evdanix.qbankbase.bean;

/**
 * A user's figures in one subject: exam dates (exact, estimated month, common), target score,
 * questions done and the correct rate in percent.
 */
public class UserSubjectStatistics {
    private long accurateExamDate;
    private long comExamDate;
    private long userExamDate;
    private double targetScore;
    private int userTotalNum;
    private int userCorrectRate;

    public long getAccurateExamDate() {
        return accurateExamDate;
    }

    public void setAccurateExamDate(long accurateExamDate) {
        this.accurateExamDate = accurateExamDate;
    }

    public long getComExamDate() {
        return comExamDate;
    }

    public void setComExamDate(long comExamDate) {
        this.comExamDate = comExamDate;
    }

    public long getUserExamDate() {
        return userExamDate;
    }

    public double getTargetScore() {
        return targetScore;
    }

    public int getUserTotalNum() {
        return userTotalNum;
    }

    public int getUserCorrectRate() {
        return userCorrectRate;
    }
}
