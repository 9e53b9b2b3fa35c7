/*
 * A mutable holder for one course id, with a plain getter and setter.
 */
package com.evdanix.videotransfer.entity;

public class UploadBean {
    private int courseId;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
