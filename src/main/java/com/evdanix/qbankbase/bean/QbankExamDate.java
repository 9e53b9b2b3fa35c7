package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * The user's exam date, the next exam of the system, and the months the user can choose
 * (type 1: months of the coming exams, else year and month).
 */
public class QbankExamDate {
    private long examDate;
    private long systemExamDate;
    private long userExamDate;
    private int type;
    private List<OptionDate> optionDates;

    public long getExamDate() {
        return examDate;
    }

    public long getSystemExamDate() {
        return systemExamDate;
    }

    public long getUserExamDate() {
        return userExamDate;
    }

    public int getType() {
        return type;
    }

    public List<OptionDate> getOptionDates() {
        return optionDates;
    }

    public static class OptionDate {
        private long optionDate;

        public long getOptionDate() {
            return optionDate;
        }

        public void setOptionDate(long optionDate) {
            this.optionDate = optionDate;
        }
    }
}
