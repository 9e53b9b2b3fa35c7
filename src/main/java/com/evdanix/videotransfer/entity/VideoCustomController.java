package com.evdanix.videotransfer.entity;

/**
 * A course to play: its id, where to start and how to open it.
 */
public class VideoCustomController {
    private final int courseId;
    private final int position;
    private final int openType;

    public VideoCustomController(int courseId, int position, int openType) {
        this.courseId = courseId;
        this.position = position;
        this.openType = openType;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getOpenType() {
        return openType;
    }
}
