/*
 * Holds one set of values for a feature screen: two integer counters, three flags and three nested
 * beans (a PubicClassBean, a MockConfig and a VideoCourses). Every member is a plain getter or
 * setter with no checks. Fields that are never set keep Java defaults: 0 for the ints, false for
 * the flags and null for the beans.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class FunCenterBean {
    private int date2Exam;
    private boolean hasForum;
    private boolean openedSpecial;
    private boolean showTeachMaterial;
    /**
     * The three object fields can be null, and the getters pass that null on, so a chained read
     * such as getMockConfig().getMock() needs a check first.
     */
    private PubicClassBean liveCourseEntrance;
    private MockConfig mockConfig;
    private VideoCourses videoCourses;
    private int signDays;

    public int getDate2Exam() {
        return date2Exam;
    }

    public void setDate2Exam(int date2Exam) {
        this.date2Exam = date2Exam;
    }

    public boolean isHasForum() {
        return hasForum;
    }

    public void setHasForum(boolean hasForum) {
        this.hasForum = hasForum;
    }

    public boolean isOpenedSpecial() {
        return openedSpecial;
    }

    public void setOpenedSpecial(boolean openedSpecial) {
        this.openedSpecial = openedSpecial;
    }

    public boolean isShowTeachMaterial() {
        return showTeachMaterial;
    }

    public void setShowTeachMaterial(boolean showTeachMaterial) {
        this.showTeachMaterial = showTeachMaterial;
    }

    public PubicClassBean getLiveCourseEntrance() {
        return liveCourseEntrance;
    }

    public void setLiveCourseEntrance(PubicClassBean liveCourseEntrance) {
        this.liveCourseEntrance = liveCourseEntrance;
    }

    public MockConfig getMockConfig() {
        return mockConfig;
    }

    public void setMockConfig(MockConfig mockConfig) {
        this.mockConfig = mockConfig;
    }

    public VideoCourses getVideoCourses() {
        return videoCourses;
    }

    public void setVideoCourses(VideoCourses videoCourses) {
        this.videoCourses = videoCourses;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }
}
