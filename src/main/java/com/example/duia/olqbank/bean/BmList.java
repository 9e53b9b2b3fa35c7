package com.example.duia.olqbank.bean;

/**
 * A group of the answer card, sorted by its parent id.
 */
public class BmList {
    private int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
