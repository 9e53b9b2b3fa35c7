/*
 * Carries one chapter's int id, name, doNum and totalNum through plain getters and setters;
 * nothing here keeps doNum within totalNum, so code that shows a ratio must allow any pair.
 */
package com.evdanix.qbank_transfer.bean;

public class TestChapterEntity {
    private int id;
    private String name;
    private int doNum;
    private int totalNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDoNum() {
        return doNum;
    }

    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
