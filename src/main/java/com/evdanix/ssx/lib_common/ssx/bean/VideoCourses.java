package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * A video course of a sku (course list and the home page's video card).
 */
public class VideoCourses {
    private int id;
    private int courseId;
    private String title;
    private String coverUrl;
    private int type;
    private int userPermissionCode;

    /** A course the server sent without an id (no course for the card). */
    public boolean isEmpty() {
        return id <= 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserPermissionCode() {
        return userPermissionCode;
    }

    public void setUserPermissionCode(int userPermissionCode) {
        this.userPermissionCode = userPermissionCode;
    }
}
