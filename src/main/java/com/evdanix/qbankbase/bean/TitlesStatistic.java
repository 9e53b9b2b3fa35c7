package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * The question groups of a handed-in paper with each question's state, and the paper it was
 * made from (to practise it again).
 */
public class TitlesStatistic<T> {
    private String paperNumber;
    private List<T> as;
    private TitlesReport report;

    public String getPaperNumber() {
        return paperNumber;
    }

    public List<T> getAs() {
        return as;
    }

    public TitlesReport getReport() {
        return report;
    }
}
