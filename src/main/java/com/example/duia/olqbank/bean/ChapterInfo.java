/*
 * Maps one row of the ti_chapter table through the xUtils DbUtils annotations, each field becoming
 * a column of the same name, with a plain getter and setter for every field.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A chapter of a subject; its papers carry its id as chapter_id.
 */
@Table(name = "ti_chapter")
public class ChapterInfo {
    @NoAutoIncrement
    private int id;
    private String name;
    private int sku_id;
    private int subject_code;
    private int serial;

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
}
