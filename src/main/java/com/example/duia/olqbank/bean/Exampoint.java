/*
 * Maps a row of ti_exampoint through the xUtils DbUtils annotations; the int columns read 0 when
 * never set, while the three difficulty columns are boxed Integers that can stay null. Only id
 * through score have setters, so exam_type and the difficulty values can only be read through this
 * class's methods.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * An exam point; parent_id 0 is the first level, its children the second, theirs the third.
 */
@Table(name = "ti_exampoint")
public class Exampoint {
    @NoAutoIncrement
    private int id;
    private String name;
    private int parent_id;
    private int sku_id;
    private int subject_code;
    private int serial;
    private double score;
    private String exam_type;
    /**
     * Integer rather than int, so a missing value reads as null instead of 0; a caller that
     * unboxes a null into an int gets a NullPointerException.
     */
    private Integer diffculty_level_1;
    private Integer diffculty_level_2;
    private Integer diffculty_level_3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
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

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getExam_type() {
        return exam_type;
    }

    public Integer getDiffculty_level_1() {
        return diffculty_level_1;
    }

    public Integer getDiffculty_level_2() {
        return diffculty_level_2;
    }

    public Integer getDiffculty_level_3() {
        return diffculty_level_3;
    }
}
