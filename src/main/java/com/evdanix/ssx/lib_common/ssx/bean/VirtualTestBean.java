/*
 * Holds one test paper's fields with plain getters and setters. id can be set from an int or from
 * a string, and both overloads write the same int field. The counts differ in type: subjectNum is
 * an int, while pointNum and percent are kept as strings, so no arithmetic is done on them here.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class VirtualTestBean {
    private int id;
    private String title;
    private int subjectNum;
    private String pointNum;
    private int paperDoId;
    private int state;
    private boolean haswx;
    private String percent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** A paper number as the question bank writes it (digits). */
    public void setId(String id) {
        // Integer.parseInt accepts only an optional sign and decimal digits within int range. "42"
        // gives 42, while null, " 42", "4.2" or "3000000000" throw NumberFormatException and leave
        // id unchanged.
        this.id = Integer.parseInt(id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    public int getPaperDoId() {
        return paperDoId;
    }

    public void setPaperDoId(int paperDoId) {
        this.paperDoId = paperDoId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isHaswx() {
        return haswx;
    }

    public void setHaswx(boolean haswx) {
        this.haswx = haswx;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
