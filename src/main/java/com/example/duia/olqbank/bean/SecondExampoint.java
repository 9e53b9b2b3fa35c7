/*
 * Maps a row of second_exampoint through the xUtils DbUtils annotations, holding a diamond_number
 * against an exampoint_id and a parent id; exampoint_parentid can be set but has no getter.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Diamonds (0 to 3) the user earned on a second-level exam point.
 */
@Table(name = "second_exampoint")
public class SecondExampoint {
    private int id;
    private int exampoint_id;
    private int exampoint_parentid;
    private int sku_id;
    private int subject_code;
    private int diamond_number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExampoint_id() {
        return exampoint_id;
    }

    public void setExampoint_id(int exampoint_id) {
        this.exampoint_id = exampoint_id;
    }

    public void setExampoint_parentid(int exampoint_parentid) {
        this.exampoint_parentid = exampoint_parentid;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getDiamond_number() {
        return diamond_number;
    }

    public void setDiamond_number(int diamond_number) {
        this.diamond_number = diamond_number;
    }
}
