/*
 * Holds a subject's int code and its name. The no-argument constructor leaves the code at 0 and
 * the name null; the other constructor sets both.
 */
package com.evdanix.qbankbase.bean;

/**
 * A subject of the current sku.
 */
public class Subject {
    private int subjectCode;
    private String subjectName;

    public Subject() {
    }

    public Subject(int subjectCode, String subjectName) {
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
