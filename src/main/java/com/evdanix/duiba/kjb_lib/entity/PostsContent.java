/*
 * Serializable topic detail whose like and collect flags and counts have setters, so they can be
 * changed in place, while title and images can only be read.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * 话题详情：标题、点赞与收藏状态及数量（正文与回复由网页显示）
 */
public class PostsContent implements Serializable {
    /**
     * id is kept but has no accessor in this class.
     */
    private int id;
    private String title;
    /**
     * The flags are stored separately from their counts, and each setter changes only its own
     * field, so a caller that flips upYet or isCollect must also set upNum or collectCount.
     */
    private int upYet;
    private int upNum;
    private int isCollect;
    private int collectCount;
    /**
     * images is a single string, not a list; any splitting is left to the caller.
     */
    private String images;

    public String getTitle() {
        return title;
    }

    public int getUpYet() {
        return upYet;
    }

    public void setUpYet(int upYet) {
        this.upYet = upYet;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getImages() {
        return images;
    }
}
