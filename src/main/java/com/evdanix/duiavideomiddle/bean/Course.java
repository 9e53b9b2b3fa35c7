/*
 * ORMLite entity for a course row in VideoCourse, keyed by the course id itself rather than a
 * generated one, so createOrUpdate replaces the row with the same id.
 */
package com.evdanix.duiavideomiddle.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频课程
 */
@DatabaseTable(tableName = "VideoCourse")
public class Course {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
