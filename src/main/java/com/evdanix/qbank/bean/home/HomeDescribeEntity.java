package com.evdanix.qbank.bean.home;

/**
 * A page's description card: title, text (HTML) and state (300: the user closed it for good).
 */
public class HomeDescribeEntity {
    private String title;
    private String describe;
    private int state;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getState() {
        return state;
    }
}
