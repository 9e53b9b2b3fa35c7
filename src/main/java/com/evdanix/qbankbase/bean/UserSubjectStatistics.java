package com.evdanix.qbankbase.bean;

public class UserSubjectStatistics {
    private long accurateExamDate;
    private long comExamDate;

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
}
