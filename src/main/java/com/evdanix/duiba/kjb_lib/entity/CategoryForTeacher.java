/*
 * Serializable holder for one list of SelectByTeacher entries, which can be read through a getter
 * but has no setter.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭作业分类下可筛选的老师
 */
public class CategoryForTeacher implements Serializable {
    private List<SelectByTeacher> teachers;

    public List<SelectByTeacher> getTeachers() {
        return teachers;
    }
}
