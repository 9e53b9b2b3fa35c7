/*
 * Serializable pair of a teacher id and a display name, fixed at construction; CategoryForTeacher
 * holds lists of these.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * 筛选用的老师
 */
public class SelectByTeacher implements Serializable {
    private int id;
    private String teacherName;

    public SelectByTeacher(int id, String teacherName) {
        this.id = id;
        this.teacherName = teacherName;
    }

    public int getId() {
        return id;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
