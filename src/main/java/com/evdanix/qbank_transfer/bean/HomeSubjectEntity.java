package com.evdanix.qbank_transfer.bean;

/**
 * A subject of the question bank's home, as the rest of the app sees it.
 */
public class HomeSubjectEntity {
    private long id;
    private String subName;

    public long getId() {
        return id;
    }

    public String getSubName() {
        return subName;
    }
}
