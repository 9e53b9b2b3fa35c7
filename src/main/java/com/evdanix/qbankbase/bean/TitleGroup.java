package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * A part of a paper (single choice, multiple choice, ...) and its questions.
 */
public class TitleGroup {
    private String groupName;
    private List<Title> titles;

    public String getGroupName() {
        return groupName;
    }

    public List<Title> getTitles() {
        return titles;
    }
}
