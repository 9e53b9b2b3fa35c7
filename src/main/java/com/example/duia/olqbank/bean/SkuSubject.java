/*
 * Maps a row of ti_sku_subject through the xUtils DbUtils annotations and implements Serializable;
 * all four fields are primitives or a String, so the whole object serializes as it is.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A subject of a sku in the question bank.
 */
@Table(name = "ti_sku_subject")
public class SkuSubject implements Serializable {
    @NoAutoIncrement
    private int id;
    private int sku;
    private int subject_code;
    /**
     * Stored alongside subject_code with no check here that the two agree.
     */
    private String subject_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
