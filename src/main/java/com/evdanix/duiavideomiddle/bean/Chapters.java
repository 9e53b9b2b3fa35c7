/*
 * ORMLite entity for one chapter row in VideoChapters, keyed by id. lectures and isAllDown carry
 * no DatabaseField, so they are not stored and stay null and false after a query until code fills
 * them.
 */
package com.evdanix.duiavideomiddle.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 课程的一章；lectures 为它的讲，isAllDown 表示整章已加入下载
 */
@DatabaseTable(tableName = "VideoChapters")
public class Chapters {
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public int courseId;
    @DatabaseField
    public String chapterName;
    @DatabaseField
    public int chapterOrder;
    /**
     * Filled by VideoListDao.getData and iterated by VideoListDao.saveCourse, which needs it to be
     * non-null.
     */
    public List<Lecture> lectures;
    public boolean isAllDown;

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }
}
