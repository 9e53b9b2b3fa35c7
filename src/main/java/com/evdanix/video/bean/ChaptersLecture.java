/*
 * ORMLite row in the ChaptersLecture table that marks one chapter's lecture notes; callers set
 * dicCodeId and the finished flag, then read back id and chapterName.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一章的讲义（getStudyCoursePpt）：isDownloadFinish 标出讲义已下载
 */
@DatabaseTable(tableName = "ChaptersLecture")
public class ChaptersLecture {
    /**
     * Supplied primary key with no setter, so it gets a value only through reflection, such as
     * parsing a response or an ORMLite read.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int dicCodeId;
    @DatabaseField
    private String chapterName;
    @DatabaseField
    private boolean isDownloadFinish;

    public int getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public void setIsDownloadFinish(boolean isDownloadFinish) {
        this.isDownloadFinish = isDownloadFinish;
    }
}
